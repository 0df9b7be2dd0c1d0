package SyvoVex;

/**
 * Base of an archive handler; nothing calls it yet, so it has no members.
 */
class ArchiveHandlerBase {
}
