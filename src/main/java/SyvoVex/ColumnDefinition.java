package SyvoVex;

import java.util.Hashtable;

/**
 * Plain holder with public fields and no checks; attributes is a raw Hashtable.
 */
public class ColumnDefinition {
    public String name;
    public String type;
    public Hashtable attributes;
    public SchemaInfo schema;
}
