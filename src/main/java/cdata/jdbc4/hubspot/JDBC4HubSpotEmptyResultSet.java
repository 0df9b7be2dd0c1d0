package cdata.jdbc4.hubspot;

import SyvoVex.EmptyResultSet;

/**
 * Both constructors only reach EmptyResultSet; this one takes its default type.
 */
public class JDBC4HubSpotEmptyResultSet extends EmptyResultSet {
	public JDBC4HubSpotEmptyResultSet() {
	}

	public JDBC4HubSpotEmptyResultSet(int resultSetType) {
		super(resultSetType);
	}
}
