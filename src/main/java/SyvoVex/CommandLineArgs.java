package SyvoVex;

import java.util.Vector;

/**
 * The options and plain arguments given on the command line, as CommandLine.parse found them.
 */
public class CommandLineArgs {
	Vector<String> options = new Vector<String>();
	Vector<String> arguments = new Vector<String>();

	public boolean hasOption(String option) {
		return options.contains(option);
	}
}
