/*
 * Implements a COS scalar function that parses its first argument as a number and returns its
 * cosine, taken in radians, as a string.
 */
package SyvoVex;

public class CosFunction extends FunctionBase implements ScalarFunction {
  
  /**
   * Returns help metadata as info markup describing the single radians input and the double
   * output.
   */
  public String getDescription() {
    return "<rsb:info title='COS ( float_expression )' "
        + "desc='Returns the trigonometric cosine of the specified angle in radians in the specified expression.'>"
        + "<ns prefix=SqlMath        name=http://www.formatters.example/formatters/string />"
        + "<input name='float_expression' desc='The float expression of the specified angle in radians.' required='true' />"
        + "<output desc='The trigonometric cosine of the angle.' xs:type='double'/>" + "</rsb:info>";
  }
  
  @Override
  public String evaluate(String[] args) throws FunctionException {
    // Only the first argument is used; any further arguments are ignored.
    if (args.length < 1) {
      throw ErrorFactory.create("COS", "You must set one parameter.", new Object[0]);
    }
    double[] num = new double[1];
    // NumericArgs.parse writes the parsed value into num[0] and returns whether parsing succeeded.
    if (!NumericArgs.parse(args[0], num)) {
      NumericArgs.reportInvalid("COS", args[0]);
    }
    // Concatenating with an empty string gives Java's double text, e.g. COS(0) returns "1.0".
    return "" + Math.cos(num[0]);
  }


}
