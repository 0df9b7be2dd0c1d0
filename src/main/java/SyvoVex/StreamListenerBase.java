package SyvoVex;

/**
 * Base of a stream listener; nothing calls it yet, so it has no members.
 */
class StreamListenerBase {
}
