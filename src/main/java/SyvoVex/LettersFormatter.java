/*
 * Keeps only the ASCII letters of a string: evaluate drops every other character, and
 * getDescription returns the function's info markup.
 */
package SyvoVex;

/**
* Strips all non-alphabetical characters.
*/
public class LettersFormatter extends FormatterBase implements ScalarFunction {

	public String getDescription() {
		StringBuffer sb = new StringBuffer();
		sb.append("<rsb:info title='[rss:attr | " + StringUtil.getClassName(this) + "()]' desc='Returns only the letters in a string.'>");
		sb.append("<ns prefix=String         name=http://www.vendor.example/formatters/string />");
		sb.append("<output desc='A string of letters.'/>");
		sb.append("</rsb:info>");
	
		return sb.toString();
	}

	@Override
	public String evaluate(String value, String[] arguments)
		throws FunctionException
	{
		// Only A-Z and a-z survive, so digits, punctuation and accented letters are dropped; e.g.
		// "Ab1-ç" gives "Ab". The arguments are ignored.
		String newVal = "";
		char[] val = value.toCharArray();
		for (int i = 0; i < val.length; i++) {
			char c = val[i];
			if (((c <= 'z') && (c >= 'a')) || ((c <= 'Z') && (c >= 'A'))) {
				newVal += c;
			}
		}
		return newVal;
	}
	
}
