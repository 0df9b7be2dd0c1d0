package SyvoVex;

/*
 Processes the command's property, input and output sets when it runs in debug mode
 */
public class DebugCommandHandler implements CommandHook {
    public DebugCommandHandler() {
    }

    public void handle(QueryCommand command) {

        String mode = command.settings.mode;

        // Only the exact, case-sensitive mode "debug" runs the processing.
        if (mode != null && mode.equals("debug")) {
            ParameterSet properties = command.getProperties();
            ParameterSet inputs = command.getInputs();
            ParameterSet outputs = command.getOutputs();

            // Properties, inputs and outputs run in that order; a FunctionException stops the rest
            // and is not rethrown.
            try {
                command.process(properties);
                command.process(inputs);
                command.process(outputs);
            } catch (FunctionException ignored) {
                return;
            }
        }
    }
}
