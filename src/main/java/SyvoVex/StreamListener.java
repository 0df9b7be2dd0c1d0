package SyvoVex;

/**
 * Adds no members; all behaviour comes from StreamListenerBase.
 */
class StreamListener extends StreamListenerBase {

}
