package SyvoVex;

/**
 * Parses the driver's command line and starts the daemon when no option asks for something else.
 */
public class CommandLine {
	public static final String NODE_ID_OPTION = "nodeid";
	public static final String VERSION_OPTION = "version";
	public static final String INSTALL_LICENSE_OPTION = "license";

	/**
	 * "--name" and "-name" both give the option "name", in any case; every other word is a plain
	 * argument handed on to the daemon.
	 */
	public static CommandLineArgs parse(String[] args) {
		CommandLineArgs parsed = new CommandLineArgs();
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith("-"))
				parsed.options.add(args[i].replaceFirst("^-+", "").toLowerCase());
			else
				parsed.arguments.add(args[i]);
		}
		return parsed;
	}

	public static void run(DaemonBase daemon, CommandLineArgs settings, String name) throws Exception {
		System.out.println(name);
		daemon.start(String.join(" ", settings.arguments));
	}
}
