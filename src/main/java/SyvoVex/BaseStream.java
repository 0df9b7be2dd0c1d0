package SyvoVex;

/**
 * Base of a stream; nothing calls it yet, so it has no members.
 */
class BaseStream {
}
