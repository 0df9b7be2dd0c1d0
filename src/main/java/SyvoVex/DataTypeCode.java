package SyvoVex;

/**
 * How a value is written into JSON: STRING quoted, the others as they are.
 */
public class DataTypeCode {
	public static final int STRING = 0;
	public static final int NUMBER = 1;
	public static final int BOOLEAN = 2;
	public static final int AGGREGATE = 3;
}
