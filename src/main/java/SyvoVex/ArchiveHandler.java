package SyvoVex;

/**
 * Adds no members; all behaviour comes from ArchiveHandlerBase.
 */
class ArchiveHandler extends ArchiveHandlerBase {

}
