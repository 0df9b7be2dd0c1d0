package SyvoVex;

/**
 * Base of an argument handler; nothing calls it yet, so it has no members.
 */
public class ArgumentHandlerBase {
}
