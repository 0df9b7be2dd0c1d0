package SyvoVex;

/**
 * Called with each command before it runs.
 */
public interface CommandHook {
    void handle(QueryCommand command);
}
