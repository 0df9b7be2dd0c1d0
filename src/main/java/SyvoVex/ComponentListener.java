package SyvoVex;

/**
 * Marks an object a component may report its events to.
 */
interface ComponentListener {
}
