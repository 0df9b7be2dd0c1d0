/*
 * Gathers the records passed to writeRecord into a list that getRows and getFirstRow read. While
 * collecting is false, each record is marked retained and stored as given. Otherwise the first
 * record builds a first row from the context schema and finds the boolean columns. Each record is
 * then copied into a new item with those columns rewritten to "1" or "0". release drops the
 * context and the list.
 */
package SyvoVex;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

class RowCollector implements RecordHandler {

    private List<ColumnMetadata> rows = new ArrayList<ColumnMetadata>();
    private Vector columnNames = new Vector();
    private Vector columnTypes = new Vector();
    private Vector booleanColumns = new Vector();
    private int rowCount = 0;
    private ColumnMetadata firstRow;
    private boolean useCache = false;
    private boolean collecting = false;
    private RequestContext context = null;

    public RowCollector(RequestContext context, boolean useCache){
        this.context = context;
        this.useCache = useCache;
    }

    public void release() {
        this.context = null;
        this.rows = null;
    }

    public void writeRecord(ColumnMetadata obj) throws FunctionException
    {
        // In this path records are kept as passed in, each marked retained.
        if(!this.collecting){
            obj.setRetained(true);
            rows.add(obj);
            rowCount++;
            return;
        }

        if (this.context != null && rows != null) {
            // On the first converted record, boolean columns are the names whose xs:type starts
            // with "bool". They are taken only when the type and name lists have equal size, so
            // their indices pair up.
            if (rowCount == 0) {
                this.firstRow = this.context.createItem();
                this.firstRow.setSchema(context.getSchema());
                AttributeList definition = firstRow.getAttributes();
                this.columnTypes = definition.selectValues("info:attr@xs:type", false);
                this.columnNames = definition.selectValues("info:attr@name", false);
                this.booleanColumns = new Vector();
                if ((this.columnTypes != null) && (this.columnNames != null)&&(this.columnTypes.size() == this.columnNames.size())) {
                    for (int i = 0; i < this.columnTypes.size(); i++) {
                        if (this.columnTypes.elementAt(i).toString().toLowerCase().startsWith("bool")) {
                            this.booleanColumns.add(this.columnNames.elementAt(i));
                        }
                    }
                }
            }
            else if (!this.useCache) {
                // On later records without cache, boolean column names from every table in the
                // engine schema are appended. The vector is not cleared, so a name may appear more
                // than once; each repeat only rewrites the same value.
                Hashtable tables = this.context.getEngine().schema.tables;
                Enumeration tableList = tables.keys();
                while (tableList.hasMoreElements())
                {
                    Vector columns = ((TableInfo)tables.get(tableList.nextElement())).columns;

                    for (int i = 0; i < columns.size(); i++) {
                        ColumnDefinition column = (ColumnDefinition)columns.elementAt(i);
                        if (column.type.toString().toLowerCase().startsWith("bool")) {
                            this.booleanColumns.add(column.name);
                        }
                    }
                }
            }
        }

        ColumnMetadata newRow = this.context.createItem();
        AttributeList source =  obj.getAttributes();
        AttributeList destination = newRow.getAttributes();
        // Attributes are copied into a new item, so the boolean rewrite below changes the copy and
        // not obj.
        destination.copyFrom(source, false);

        // Boolean columns are stored as "1" or "0".
        for (int i = 0; i < this.booleanColumns.size(); i++) {
            String columnName = (String)this.booleanColumns.elementAt(i);
            String currentValue = destination.getValue(columnName);
            // Only a case-insensitive "true" becomes "1"; null, empty, "yes" or "1" all become
            // "0".
            if ((currentValue != null) && (currentValue.equalsIgnoreCase("true")))
                destination.setValue(columnName, "1");
            else {
                destination.setValue(columnName, "0");
            }
        }

        rows.add(newRow);
        rowCount++;
    }

    List<ColumnMetadata> getRows()
    {
        // Returns the live list itself, which is null after release.
        return this.rows;
    }

    ColumnMetadata getFirstRow()
    {
        return firstRow;
    }
}
