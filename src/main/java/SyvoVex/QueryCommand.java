package SyvoVex;

/**
 * A command with its property, input and output sets. Processing a set writes its parameters to
 * debugText, one "name: value" line each.
 */
public class QueryCommand {
    /**
     * How the command runs; mode "debug" has its sets processed.
     */
    public static class Options {
        public String mode;
    }

    public Options settings = new Options();
    public StringBuffer debugText = new StringBuffer();
    private ParameterSet properties = new ParameterSet();
    private ParameterSet inputs = new ParameterSet();
    private ParameterSet outputs = new ParameterSet();

    public ParameterSet getProperties() {
        return properties;
    }

    public ParameterSet getInputs() {
        return inputs;
    }

    public ParameterSet getOutputs() {
        return outputs;
    }

    /**
     * Appends to debugText and never clears it, so repeated calls add up.
     */
    public void process(ParameterSet set) throws FunctionException {
        String[] names = set.getNames();
        for (int i = 0; i < names.length; i++) {
            debugText.append(names[i]).append(": ").append(set.getValue(names[i])).append("\r\n");
        }
    }
}
