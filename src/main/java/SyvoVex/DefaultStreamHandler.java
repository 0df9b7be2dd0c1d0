package SyvoVex;

/**
 * Adds no members; all behaviour comes from StreamHandlerBase.
 */
public class DefaultStreamHandler extends StreamHandlerBase {

}
