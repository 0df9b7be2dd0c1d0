package SyvoVex;

public class ToFileTimeFunction extends FormatterBase implements ScalarFunction {

	public ToFileTimeFunction() {
	}

	public String getDescription() {
		// This metadata text describes the function's signature: the input format is optional.
		StringBuilder sb = new StringBuilder("<rsb:info");
		sb.append(" title='[rss:attr | tofiletime([inputformat])]'");
		sb.append(" desc='Converts a valid datetime to a valid file time value.'>");
		sb.append("<ns prefix='Date'           name=http://www.vendor.example/formatters/date />");
		sb.append("<input name='inputformat' desc='The optional input format specifier. Default is autodetected.'/>");
		sb.append("<output desc='The datetime string converted to a valid file-time string.'/>");
		sb.append("</rsb:info>");

		return sb.toString();
	}

	@Override
	public String evaluate(String str, String[] args)
				throws FunctionException {
		String inputfmt = null;

		try {
		    // A null or empty args array lets the format be autodetected.
		    if (args != null && args.length > 0) {
			inputfmt = args[0];
		    }
	  
		    DateParser operDate = StringUtil.toDateParser(str, DateParser.defaultSettings(), inputfmt);
		    // The "file" specifier gives the file-time form of the parsed date.
		    return operDate.format("file");
		}
		catch(Exception e) {
		    throw new FunctionException(StringUtil.getClassName(this), StringUtil.getErrorMessage(e));
		}
	}
}
