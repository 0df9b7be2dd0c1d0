package cdata.jdbc.hubspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import SyvoVex.CommandLine;
import SyvoVex.DaemonBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HubSpotDriverMainTest {
	private int exitCode;

	/** Runs main in its own JVM, as the jar's command line does, and returns what it printed. */
	private String run(String input, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(HubSpotDriverMain.class.getName());
		for (String arg : args)
			command.add(arg);
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		p.getOutputStream().close();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		exitCode = p.waitFor();
		return out;
	}

	@Test
	public void versionPrintsTheBanner() throws Exception {
		String out = run("", "--version");
		assertTrue(out, out.contains("JDBC Driver for HubSpot 2015 (Build: 15.0.5816.0)"));
		assertEquals(0, exitCode);
	}

	@Test
	public void nodeIdIsTheSameOnEachRun() throws Exception {
		String first = run("", "--nodeid").trim();
		assertTrue(first, first.matches("[0-9A-F]{4}(-[0-9A-F]{4}){3}"));
		assertEquals(first, run("", "-NodeId").trim());
		assertEquals(0, exitCode);
	}

	@Test
	public void licenseInstallRefusesEveryKey() throws Exception {
		String out = run("\n\n\n", "--license");
		assertTrue(out, out.contains("License Key: Error: A license key is required to install a license."));
		assertEquals(255, exitCode);
		out = run("Jane\njane@example.com\nABCD-EFGH-1234\n", "--license");
		assertTrue(out, out.contains("Error: The runtime key is not valid."));
		assertEquals(255, exitCode);
	}

	@Test
	public void daemonIsRefusedByTheLicenceCheck() throws Exception {
		String out = run("", "port=1433");
		assertTrue(out, out.contains("Error: Could not find a valid license for this product"));
		assertEquals(255, exitCode);
	}

	@Test
	public void firstOptionInMainsOrderWins() throws Exception {
		assertEquals(run("", "--nodeid").trim(), run("", "--version", "--license", "--nodeid").trim());
		assertTrue(run("", "--license", "--version").contains("(Build: 15.0.5816.0)"));
	}

	@Test
	public void runHandsTheArgumentsToTheDaemon() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		DaemonBase daemon = new DaemonBase();
		try {
			CommandLine.run(daemon, CommandLine.parse(new String[] {"port=0", "--verbose", "ssl=false"}), "HubSpot daemon");
		} finally {
			System.setOut(stdout);
			daemon.stop();
		}
		String out = captured.toString();
		assertTrue(out, out.startsWith("HubSpot daemon"));
		assertTrue(out, out.contains("with arguments: port=0 ssl=false"));
	}
}
