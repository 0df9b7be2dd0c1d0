/*
 * Static helpers for function names and number parsing, plus namespace markup constants. Names are
 * converted between a camel-case internal form and an ops-qualified form. A lazily loaded, cached
 * table from evallist.xml maps lower-cased function names to class names; getFunction instantiates
 * from it by reflection and getFunctionName(Object) searches it in reverse.
 */
package SyvoVex;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Static helper methods/constants.
 */
public class RsbUtil {
	/**
	 * Markup fragments declaring namespace prefixes; the first four bind different prefixes to the
	 * same namespace name.
	 */
	public static final String rsbNamespaceDecl         = "<ns prefix='rsb' name='http://www.rssbus.com/ns?RsbOps/v2/'/>";
	public static final String infoNamespaceDecl        = "<ns prefix='info' name='http://www.rssbus.com/ns?RsbOps/v2/'/>";
	public static final String fileNamespaceDecl        = "<ns prefix='file' name='http://www.rssbus.com/ns?RsbOps/v2/'/>";
	public static final String feedNamespaceDecl        = "<ns prefix='feed' name='http://www.rssbus.com/ns?RsbOps/v2/'/>";
	public static final String dateFormatterDecl        = "<ns prefix='date' name=http://www.rssbus.com/formatters/date />";
	public static final String htmlFormatterDecl        = "<ns prefix=html name=http://www.rssbus.com/formatters/html />";
	public static final String miscFormatterDecl        = "<ns prefix=misc name=http://www.rssbus.com/formatters/misc />";
	public static final String mathFormatterDecl        = "<ns prefix=math name=http://www.rssbus.com/formatters/math />";
	public static final String formatFormatterDecl      = "<ns prefix=format name=http://www.rssbus.com/formatters/format />";
	public static final String stringFormatterDecl      = "<ns prefix=string name=http://www.rssbus.com/formatters/string />";

	public static final String opListFileName = "oplist.xml";
	public static final String evalListFileName = "evallist.xml";

	/**
	 * Converts function name from internal form to OPS format
	 */
	public static String toOpsName(String realName) {
		if ((realName == null) || (realName.length() == 0))
			return null;

		int lastDot = realName.lastIndexOf('.');
		char[] opName = realName.toCharArray();

		// A dot or a leading capital means the name has no internal camel-case form, so null is
		// returned.
		if (lastDot != -1 || (opName[0] >= 'A' && opName[0] <= 'Z'))
			return null;

		int opIdx = -1;
		for (int i = 0; i < opName.length; i++)
			if (opName[i] >= 'A' && opName[i] <= 'Z') {
				opIdx = i;
				break;
			}
		if (opIdx == -1 || opIdx == 0)
			return null;
		// Splits before the first capital: "stringFormat" gives "string" + "ops." + "Format" =
		// "stringops.Format".
		return new String(opName, 0, opIdx) + "ops." +	realName.substring(opIdx);
	}

	public static long parseLongStrict(String value) throws FunctionException {
		// A null value parses as 0 rather than failing; trimmed text that Long.parseLong rejects,
		// such as "12a" or an out-of-range number, throws.
		if (value == null) return 0;
		long ret = 0;
		try {
			ret = Long.parseLong(value.trim());
		} catch (Exception ex) {
			throw new FunctionException("rsb:StrFormat", "Error parsing long value [" + value + "]");
		}
		return ret;
	}

	public static long parseLongOrDefault(String value, long defaultValue) throws FunctionException {
		// Nothing escapes this method: null or unparsable text yields defaultValue, so " 42 "
		// gives 42 and "x" gives the default.
		if (value == null) return defaultValue;
		long ret = defaultValue;
		try {
			ret = Long.parseLong(value.trim());
		} catch (Exception ex) {
		}
		return ret;
	}
	static String stripFormatterPrefix(String fullname, int formatterKind) {
		String result = fullname;
		char separator = '.';
	    // The dot is escaped because String.split takes a regular expression.
	    String []parts = fullname.split("\\" + separator);
	    
	    if (parts.length > 1) {
	    	// Reverses toOpsName: in "stringops.Format" the part "stringops" holds "ops" at 6, so
	    	// the key "string" joined to "Format" gives "stringFormat"; earlier segments are
	    	// dropped, and a one-letter key or one not starting with a-z leaves the name as it
	    	// was.
	    	int ind = parts[parts.length-2].indexOf("ops");
			if (ind != -1) {
				char[] legacyKey = parts[parts.length-2].substring(0, ind).toCharArray(); 	
		     	if(legacyKey.length > 1 && legacyKey[0] >= 'a' && legacyKey[0] <= 'z') 
		    		result = new String(legacyKey) + parts[parts.length-1];
			}
	    }

		String match = null;
		// Only kinds 2, 3 and 4 choose a package prefix; any other kind leaves match null and the
		// name is returned as built above.
		switch(formatterKind) {
			case 2:
				match = "rssbus.formatters.";
				break;
			case 3:
				match = "rssbus.itemformatters.";
				break;
			case 4:
				match = "rssbus.feedformatters.";
				break;
		}
		int pos = -1;
		// With kind 2, "rssbus.formatters.Date" becomes "date"; any text before the prefix is
		// dropped along with it.
		if (match != null && (pos = result.indexOf(match)) != -1) {
			// Remove the formatter package prefix and lower-case the rest.
			return result.substring(pos + match.length()).toLowerCase();
		}

	    return result;
	}

	static String getFunctionName(FunctionNode node) {
		return node.getName();
	}

	// Class names by lower-cased function name, read from evallist.xml the first time they are needed.
	private static Hashtable<String, String> evalList = null;

	/**
	 * The first caller reads and parses the resource and later callers share the cached table.
	 * evalList is assigned only after a full parse, so a failed load leaves it null and the next
	 * call tries again.
	 */
	private static synchronized Hashtable<String, String> getEvalList() throws FunctionException {
		if (evalList == null) {
			String markup;
			try (InputStream in = RsbUtil.class.getResourceAsStream("/" + evalListFileName)) {
				if (in == null)
					throw new FunctionException("rsb:script", "The function list [" + evalListFileName + "] is not on the class path.");
				markup = new String(in.readAllBytes(), "UTF-8");
			} catch (java.io.IOException e) {
				throw new FunctionException("rsb:script", "Unable to read the function list [" + evalListFileName + "]: " + StringUtil.getErrorMessage(e));
			}
			Hashtable<String, String> list = new Hashtable<String, String>();
			// Only children with both name and class attributes are kept; a later duplicate name
			// replaces an earlier one.
			for (Object child : ElementNode.parse(markup).children) {
				ElementNode eval = (ElementNode)child;
				if (eval.getAttribute("name") != null && eval.getAttribute("class") != null)
					list.put(eval.getAttribute("name").toLowerCase(), eval.getAttribute("class"));
			}
			evalList = list;
		}
		return evalList;
	}

	/**
	 * A new instance of the function or formatter registered under the name, in any case; null
	 * for a name that is not registered.
	 */
	static ScalarFunction getFunction(String name) throws FunctionException {
		// Lower-casing matches the keys stored by getEvalList; name must not be null.
		String className = getEvalList().get(name.toLowerCase());
		if (className == null)
			return null;
		try {
			// Each call builds a new instance through the no-argument constructor; a class that
			// cannot be found, built or cast to ScalarFunction is reported as a FunctionException.
			return (ScalarFunction)Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new FunctionException("rsb:script", "Unable to create the function [" + name + "]: " + StringUtil.getErrorMessage(e));
		}
	}

	/**
	 * The name the function's class is registered under, or null when it is not registered.
	 */
	static String getFunctionName(Object function) {
		Hashtable<String, String> list;
		try {
			list = getEvalList();
		} catch (FunctionException e) {
			// Only descriptions and error codes ask for the name, so they fall back to the class name.
			return null;
		}
		// Linear scan comparing fully qualified class names; the match returned is the lower-cased
		// key, and when several names share one class the Hashtable's enumeration order decides
		// which is found.
		for (Enumeration<String> e = list.keys(); e.hasMoreElements(); ) {
			String name = e.nextElement();
			if (list.get(name).equals(function.getClass().getName()))
				return name;
		}
		return null;
	}
}
