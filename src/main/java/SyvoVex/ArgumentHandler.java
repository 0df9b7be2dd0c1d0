package SyvoVex;

/**
 * Adds no members; all behaviour comes from ArgumentHandlerBase.
 */
public class ArgumentHandler extends ArgumentHandlerBase {

}
