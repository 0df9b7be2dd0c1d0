/*
 * Implements a formatter that subtracts a parameter from a numeric attribute value and formats the
 * difference.
 */
package SyvoVex;

public class SubtractFunction extends FormatterBase implements ScalarFunction {

  public String getDescription() {
    StringBuilder srcDoc = new StringBuilder();
    srcDoc.append("<rsb:info ");
    srcDoc.append("title='[rss:attr | ").append(StringUtil.getClassName(this)).append("([value])]' ");
    srcDoc.append("desc='Returns the difference between the numeric attribute value and the value specified by the parameter.'>");
    srcDoc.append("<ns prefix=Math             name=http://www.vendor.example/formatters/math />");
    srcDoc.append("<input name='value' desc='The optional numeric value to subtract the attribute value by.' default='1' />");
    srcDoc.append("<output desc='Result of subtracting the specified parameter value from the attribute value .'/>");
    srcDoc.append("</rsb:info>");
    return srcDoc.toString();
  }

  @Override
  public String evaluate(String value, String[] params) throws FunctionException {
    // The subtrahend is 1 when no parameter is given or when it does not parse, and a value that
    // does not parse counts as 0. For example, value 10 with no parameter gives 9, and value abc
    // with parameter 3 gives -3.
    double subtrahend = 1.0;
    if (params != null && params.length > 0)
      subtrahend = StringUtil.parseDouble(params[0], 1.0);
    double number = StringUtil.parseDouble(value, 0.0);

    return StringUtil.formatNumber(number - subtrahend);
  }
}
