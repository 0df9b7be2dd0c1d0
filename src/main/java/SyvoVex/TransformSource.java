/*
 * Marker interface: a ValueListener that declares no members of its own.
 */
package SyvoVex;

public interface TransformSource extends ValueListener {
}
