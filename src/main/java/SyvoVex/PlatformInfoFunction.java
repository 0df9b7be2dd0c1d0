package SyvoVex;

import java.util.Properties;

/**
 * Implementation of the platforminfo function.
 */
public class PlatformInfoFunction extends FormatterBase implements ScalarFunction {
    /**
     * Returns information about the runtime.
     */
    public String getDescription() {
        // The values listed here leave out "majorversion", although evaluate accepts it.
        return "<rsb:info title='platform' " +
                "desc='Returns various aspects of the current runtime.'>" +
                "<input name='detail' desc='The information sought about the platform. If detail is not specified, Java or .NET is returned.'" +
                " values='osname, osversion, version, username'/>" +
                "<output desc='The platform information.'/>" +
                "</rsb:info>";
    }

    /**
     * Returns in information about the runtime.
     *
     * @param name  is the name of the function.
     * @param parms is the parameters of the function.
     * @return The information about the runtime.
     */
    @Override
    public String evaluate(String name, String[] parms)
            throws FunctionException {
        String retval = "", arg;

        // With no argument, or an empty one, the result is "java".
        if (parms.length < 1) {
            return "java";
        }

        arg = parms[0];

        if (StringUtil.isEmpty(arg)) {
            return "java";
        }

        Properties sys = System.getProperties();

        // Names are matched case-insensitively; an unknown name also gives "java".
        arg = arg.toLowerCase();
        if (arg.equals("version")) {
            retval = sys.getProperty("java.version");
        } else if (arg.equals("osversion")) {
            retval = sys.getProperty("os.version");
        } else if (arg.equals("osname")) {
            retval = sys.getProperty("os.name");
        } else if (arg.equals("username")) {
            retval = sys.getProperty("user.name");
        } else if (arg.equals("majorversion")) {
            // majorversion returns java.specification.version, not java.version.
            retval = sys.getProperty("java.specification.version");
        } else
            retval = "java";

        return retval;
    }
}
