package SyvoVex;

import java.util.List;

/**
 * A statement with the values bound to its parameters, named "@1" for the first "?".
 */
public class PreparedQuery extends QueryModel {
	private List<FilterValue> values;

	public PreparedQuery(String sql, List<FilterValue> values) throws FunctionException {
		// Parsing names the "?" parameters "@1", "@2", ... in the order they are read.
		read(sql);
		this.values = values;
	}

	/**
	 * The value bound to the parameter at the 0-based index, or null when none is bound.
	 */
	public Object getParameter(int index) {
		// Index 0 looks up "@1".
		FilterValue v = FilterValueUtils.find(values, "@" + (index + 1));
		return v == null ? null : v.value;
	}
}
