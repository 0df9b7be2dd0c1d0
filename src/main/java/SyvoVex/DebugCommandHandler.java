package SyvoVex;

/*
 Processes the command's property, input and output sets when it runs in debug mode
 */
public class DebugCommandHandler implements CommandHook {
    public DebugCommandHandler() {
    }

    public void handle(QueryCommand _QueryCmd) {

        String mode = _QueryCmd.settings.mode;

        // Only the exact, case-sensitive mode "debug" runs the processing.
        if (mode != null && mode.equals("debug")) {
            ParameterSet prop = _QueryCmd.getProperties();
            ParameterSet inplic = _QueryCmd.getInputs();
            ParameterSet outplic = _QueryCmd.getOutputs();

            // Properties, inputs and outputs run in that order; a FunctionException stops the rest
            // and is not rethrown.
            try {
                _QueryCmd.process(prop);
                _QueryCmd.process(inplic);
                _QueryCmd.process(outplic);
            } catch (FunctionException ignored) {
                return;
            }
        }
    }
}
