/*
 * Adds a signed number of date-part units to a date string and returns it reformatted. evaluate
 * reads up to four optional positional params (interval, count, output format, input format),
 * parses the date with DateParser, shifts the chosen part and formats the result. getDescription
 * returns markup describing these inputs. Any failure, including an unknown interval, ends as a
 * FunctionException named after the class.
 */
package SyvoVex;

public class DateAddFunction extends FormatterBase implements ScalarFunction {
	public String getDescription() {
		StringBuilder sb = new StringBuilder();
		sb.append("<rsb:info title='[rss:attr | ").append(StringUtil.getClassName(this)).append("([interval][, integer_value][, outputformat][, inputformat])]' desc='Returns a string value of the datetime that results from adding the specified number interval (a signed integer) to the specified date part of the date.'>");
		sb.append("<ns prefix='Date'           name=http://www.rssbus.com/formatters/date />");
		sb.append("<input name='interval' desc='The optional interval you want to add.  Specify year, month, day, hour, minute, second, or millisecond.' default='Minute' values='Year,Month,Day,Hour,Minute,Second,Millisecond'/>");
		sb.append("<input name='value' desc='The optional number of intervals you want to add. Can either be positive for dates in the future or negative for dates in the past.' default='1'/>");
		sb.append("<input name='outputformat' desc='The optional output format specifier. Valid specifiers include d(short date pattern), D(long date pattern), f(long date/short time pattern), ");
		sb.append("F(long date/time pattern), g(general short date/time pattern), G(general short date/long time pattern), r or R(RFC1123 pattern), s(sortable date/time pattern),");
		sb.append(" t(short time pattern), T(long time pattern), file(Windows file time), MM/dd/yy, etc.' />");
		sb.append("<input name='inputformat' desc='The optional input format specifier. Default is autodetected.'/>");
		sb.append("<output desc='String representation of the modified date and time.'/>");
		sb.append("</rsb:info>");
		return sb.toString();
	}

	@Override
	public String evaluate(String date, String[] params) throws FunctionException {
		try {
			// Defaults used when params is null or shorter than four entries: one minute added,
			// and null formats.
			String interval  = "Minute", inputFormat = null, outputFormat = null; 
			int value = 1;
			if(params != null) {
				if(params.length > 0) interval = StringUtil.defaultIfEmpty(params[0], "Minute");
				if(params.length > 1) value = StringUtil.parseIntOrDefault(params[1], 1);
				if(params.length > 2) outputFormat = params[2];
				if(params.length > 3) inputFormat = params[3];
				// An empty output format falls back to the input format, so a date read as
				// MM/dd/yy is written back the same way; this fallback only runs when params is
				// non-null.
				if(StringUtil.isEmpty(outputFormat)) outputFormat = inputFormat;
			}

			DateParser dateParser = StringUtil.toDateParser(date, DateParser.defaultSettings(), inputFormat);
			// Interval names match in any case, so "HOUR" and "hour" both add hours.
			String intervalLC = interval.toLowerCase();
			if(intervalLC.equals("year"))
				dateParser.addYears(value);
			else if(intervalLC.equals("month"))
				dateParser.addMonths(value);
			else if(intervalLC.equals("day"))
				dateParser.addDays(value);
			else if(intervalLC.equals("hour"))
				dateParser.addHours(value);
			else if(intervalLC.equals("minute"))
				dateParser.addMinutes(value);
			else if(intervalLC.equals("second"))
				dateParser.addSeconds(value);
			else if(intervalLC.equals("millisecond"))
				dateParser.addMilliseconds(value);
			else
				throw new FunctionException(StringUtil.getClassName(this), "Wrong interval specified.");

			return dateParser.format(outputFormat);
		}
		catch (Exception e) {
			// The catch also takes the FunctionException thrown for a wrong interval and wraps its
			// message again through getErrorMessage.
			throw new FunctionException(StringUtil.getClassName(this), StringUtil.getErrorMessage(e));
		}
	}
}
