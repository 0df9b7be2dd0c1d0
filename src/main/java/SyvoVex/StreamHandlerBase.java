package SyvoVex;

/**
 * Base of a stream handler; nothing calls it yet, so it has no members.
 */
public class StreamHandlerBase {
}
