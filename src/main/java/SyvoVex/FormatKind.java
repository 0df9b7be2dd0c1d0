package SyvoVex;

/**
 * How Settings' text is formatted; only the default exists so far.
 */
public enum FormatKind {
	DEFAULT
}
