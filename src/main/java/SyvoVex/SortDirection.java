package SyvoVex;

/**
 * The constant names are mixed case, so valueOf needs "Asc" or "Desc" exactly.
 */
public enum SortDirection {
	Asc, Desc
}
