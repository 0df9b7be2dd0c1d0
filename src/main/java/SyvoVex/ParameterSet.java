package SyvoVex;

/**
 * A named set of a command's parameters (its properties, inputs or outputs).
 */
public class ParameterSet extends ColumnMetadata {
}
