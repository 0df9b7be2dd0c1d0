package SyvoVex;

/**
 * A value bound to a statement parameter, such as "@1" for the first "?".
 */
public class FilterValue {
	/**
	 * FilterValueUtils.find matches this name ignoring case.
	 */
	public String name;
	public Object value;

	public FilterValue(String name, Object value) {
		this.name = name;
		this.value = value;
	}
}
