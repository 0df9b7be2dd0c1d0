package SyvoVex;

/**
 * A property that HubSpot holds for an object type, as the column lister reports it.
 */
class PropertyColumn {
	String name;
	String dataType;
	String selectName;
	String outputName;
	String description;
}
