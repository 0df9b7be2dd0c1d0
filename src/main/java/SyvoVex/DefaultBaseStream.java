/*
 * Provides a concrete BaseStream type that adds nothing to the inherited behaviour.
 */
package SyvoVex;

class DefaultBaseStream extends BaseStream {
}
