/*
 * Builds JSON request bodies and a JSON schema document from a RequestContext's input values,
 * guided by the column metadata a ColumnQuery returns for the target table. initialize must run
 * first, because every other method reads its inputs through the context it stores. buildBody puts
 * an optional deal-association block before the properties array made by buildPropertiesJson,
 * while buildSchema feeds the same kind of column list to a JsonSchemaBuilder. Both pass each
 * value through dataTypeCode and formatValue, and the date conversions share one lazily created
 * DateParser.
 */
package SyvoVex;

import java.util.Date;
import java.util.Vector;

public class PropertyJsonBuilder {

    /**
     * Pattern passed to DateParser.format when toIsoTimestamp renders its result.
     */
    protected static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.fffzzz";

    protected Vector items = new Vector();
    /**
     * Stays null until initialize runs, so the builder methods must not be called before it.
     */
    protected RequestContext context = null;
    /**
     * Item created in initialize that receives the context's OAuth settings.
     */
    protected  ColumnMetadata request = null;
    /**
     * Created on first use by toIsoTimestamp or toEpochMillis and reused afterwards.
     */
    protected DateParser dateHelper = null;

    protected void initialize(RequestContext context) throws FunctionException {
        this.context = context;
        request = context.createItem();
        OAuthSupport.copyOAuthSettings(context, request);
    }

    /**
     * Throws ConnectorException when the input named by value is empty, and the message repeats
     * that input name.
     */
    public void requireValue(String value) throws FunctionException {
        if (StringUtil.isEmpty(context.getInput(value))) throw new ConnectorException("Please specify a value for " + value + ".");
    }

    /**
     * Returns an empty string for empty, non-numeric or "0" input, and also when any step inside
     * the try block fails.
     */
    protected String toIsoTimestamp(String epochTime) {
        String isoTimestamp = "";
        if (StringUtil.isEmpty(epochTime) || StringUtil.isNumeric(epochTime) == false) {
            return isoTimestamp;
        } else if (epochTime.equals("0")) {
            return isoTimestamp;
        }
        long timeInMillis = Long.parseLong(epochTime);
        // Values below 10^10 are taken as seconds.
        if (timeInMillis < 10000000000L) timeInMillis = (timeInMillis * 1000L);
        if (dateHelper == null) dateHelper = new DateParser();
        try {
            // The epoch offset is added to the parsed 01/01/1970 date, so "1500000000" becomes
            // 1500000000000 ms after it, while "1500000000000" is used as milliseconds directly.
            Date start = dateHelper.parseExact("01/01/1970", "dd/MM/yyyy").toDate();
            Date createDate = new Date(start.getTime() + timeInMillis);
            isoTimestamp = new DateParser(createDate).format(DATE_FORMAT);
        } catch (Exception e) {
        }
        return isoTimestamp;
    }

    /**
     * Only the "Deals" table (any case) gets an associations block, and it is written only when at
     * least one association input is non-empty.
     */
    protected String buildBody(String table, String nameKey, String valueKey) throws FunctionException {
        StringBuilder builder = new StringBuilder();
        builder.append("{\r\n  ");

        if (table.equalsIgnoreCase("Deals")) {
            // Associations are only included for deals.
            String vids = context.getInput("AssociatedVids");
            String companyIds = context.getInput("AssociatedCompanyIds");
            String dealIds = context.getInput("AssociatedDealIds");
            if (StringUtil.isEmpty(vids) == false || StringUtil.isEmpty(companyIds) == false || StringUtil.isEmpty(dealIds) == false) {
                builder.append("\"associations\": {");
                if (StringUtil.isEmpty(vids) == false) {
                    // An input such as "12, 34" becomes [12,34], because toJsonArrayItems leaves
                    // numeric items unquoted.
                    builder.append("\r\n    \"associatedVids\": [" + toJsonArrayItems(vids) + "]");
                }
                if (StringUtil.isEmpty(companyIds) == false) {
                    // Entries after the first are separated by a comma.
                    if (builder.charAt(builder.length() - 1) == ']') builder.append(",");
                    builder.append("\r\n    \"associatedCompanyIds\": [" + toJsonArrayItems(companyIds) + "]");
                }
                if (StringUtil.isEmpty(dealIds) == false) {
                    if (builder.charAt(builder.length() - 1) == ']') builder.append(",");
                    builder.append("\r\n    \"associatedDealIds\": [" + toJsonArrayItems(dealIds) + "]");
                }
                // The block ends with a comma because the properties array always follows it.
                builder.append("\r\n  },\r\n");
            }
        }

        String props = buildPropertiesJson(table, nameKey, valueKey);
        builder.append(props);
        builder.append("\r\n}");

        return builder.toString();
    }

    /**
     * Fetches the table's columns through ColumnQuery, using the connection object held by the
     * language service's "_connection" item, and writes one object per qualifying column inside a
     * "properties" array.
     */
    private String buildPropertiesJson(String table, String nameKey, String valueKey) throws FunctionException {
        StringBuffer buffer = new StringBuffer();

        buffer.append("  \"properties\": [\r\n");

        // Iterate over each column of the given table.
        ServiceRegistry registry = (ServiceRegistry)context.getService("language.service");
        ColumnMetadata connection = registry.getItem("_connection");
        ColumnMetadata schemaRequest = context.createItem();
        schemaRequest.set("query:table", table);
        schemaRequest.set("sysresults", "TRUE");
        schemaRequest.set("connectionobject", connection.getValue("connectionobject"));
        ColumnMetadata[] properties = context.callOperation(new ColumnQuery(), schemaRequest);

        for (int x=0; x<properties.length; x++) {
            String columnName = properties[x].getValue("columnname");
            boolean isReadOnly = StringUtil.toBoolean(properties[x].getValue("isreadonly"), false);
            String propertyName = properties[x].getValue("other:selectname");
            String dataType = properties[x].getValue("systemdatatype");

            // A column is written only when its input is non-empty, it is not read-only and it has
            // a non-empty other:selectname.
            if (StringUtil.isEmpty(context.getInput(columnName)) == false && isReadOnly == false && StringUtil.isEmpty(propertyName) == false) {
                // Add this property to the Json properties block.
                String value = context.getInput(columnName);
                int dataTypeCode = dataTypeCode(dataType);
                String dataValue = formatValue(value, dataType);
                // STRING values are always quoted, and NUMBER values are quoted only when they
                // fail the JSON number grammar, so "1,5" becomes "\"1,5\"" while date epoch millis
                // stay bare. Boolean and aggregate values are written unquoted.
                if (dataTypeCode == DataTypeCode.STRING && dataType.equals("aggregate") == false) {
                    dataValue = StringUtil.quote(dataValue);
                } else if (dataTypeCode == DataTypeCode.NUMBER && isJsonNumber(dataValue) == false) {
                    dataValue = StringUtil.quote(dataValue);
                }
                // Each property object ends in "}", so a trailing "}" means an earlier entry
                // exists and needs a comma before the next one.
                if (buffer.lastIndexOf("}") == buffer.length() - 1) buffer.append(",\r\n");
                buffer.append("    {\r\n");
                // nameKey and valueKey let the caller choose the two member names of each property
                // object.
                buffer.append("      \"" + nameKey + "\": " + StringUtil.quote(propertyName) + ",\r\n");
                buffer.append("      \"" + valueKey + "\": " + dataValue + "\r\n");
                buffer.append("    }");
            }
        }

        buffer.append("\r\n  ]");

        return buffer.toString();
    }

    /**
     * Turns the comma list in the "vid" input into a "vids" array; for example "5,6" gives [5,6],
     * and a null input gives an empty array.
     */
    protected String buildVidsBody() throws FunctionException {
        StringBuffer buffer = new StringBuffer();

        buffer.append("{\r\n  \"vids\": [\r\n");
        buffer.append("    " + toJsonArrayItems(context.getInput("vid")));
        buffer.append("\r\n  ]\r\n}");

        return buffer.toString();
    }

    /**
     * Unlike buildPropertiesJson, this method names each column by other:outputname and adds it to
     * the schema under a "/json/" path.
     */
    protected String buildSchema(String table) throws FunctionException {
        ServiceRegistry registry = (ServiceRegistry) context.getService("language.service");
        ColumnMetadata connection = registry.getItem("_connection");
        JsonSchemaBuilder schema = new JsonSchemaBuilder();
        schema.setIndent(false);

        // Add each column to the schema.
        ColumnMetadata schemaRequest = context.createItem();
        schemaRequest.set("query:table", table);
        schemaRequest.set("sysresults", "TRUE");
        schemaRequest.set("connectionobject", connection.getValue("connectionobject"));
        ColumnMetadata[] properties = context.callOperation(new ColumnQuery(), schemaRequest);

        for (int i=0; i<properties.length; i++) {
            boolean isReadOnly = StringUtil.toBoolean(properties[i].getValue("isreadonly"), false);

            if (isReadOnly == false && StringUtil.isEmpty(context.getInput(properties[i].getValue("columnname"))) == false) {
                String propertyName = properties[i].getValue("other:outputname");
                String dataType = properties[i].getValue("systemdatatype");
                // A column flagged other:isaggregate is treated as "aggregate" whatever its system
                // data type is.
                if (StringUtil.toBoolean(properties[i].getValue("other:isaggregate"), false)) dataType = "aggregate";
                String value = context.getInput(properties[i].getValue("columnname"));

                // Replace underscores in property names with slashes.
                String fullPropertyName = propertyName.replace('_', '/');

                // Add the property to the schema.
                int dataTypeCode = dataTypeCode(dataType);
                // Formatting here matches buildPropertiesJson, so both outputs carry the same
                // boolean and date representations.
                String formattedValue = formatValue(value, dataType);
                schema.add("/json/" + fullPropertyName, formattedValue, dataTypeCode, false);
            }
        }

        return schema.toString();
    }

    /**
     * Only booleans and date or datetime values are changed, and every other type is returned
     * exactly as given.
     */
    protected String formatValue(String value, String dataType) throws FunctionException {
        if (dataType.equals("aggregate")) {
            // We do nothing.
        }
        else if (dataType.equals("boolean")) {
            // Format booleans as lowercase true or false.
            boolean bool = StringUtil.toBoolean(value, false);
            // Anything that StringUtil.toBoolean does not read as true is written as false.
            value = bool ? "true" : "false";
        } else if (dataType.equals("decimal")) {
            // Leave decimals alone.
        } else if (dataType.equals("double")) {
            // Leave doubles alone.
        } else if (dataType.equals("integer")) {
            // Leave integers alone.
        } else if (dataType.equals("long")) {
            // Leave longs alone.
        } else if (dataType.equals("datetime") || dataType.equals("date")) {
            // Format dates as epoch dates in milliseconds.
            value = "" + toEpochMillis(value);
        } else {
            // Leave everything else alone.
        }

        return value;
    }

    /**
     * Maps numeric and date types to NUMBER, and any type not listed falls back to STRING.
     */
    protected int dataTypeCode(String dataType) {
        int dataTypeCode = DataTypeCode.STRING;
        if (dataType.equals("aggregate")) dataTypeCode = DataTypeCode.AGGREGATE;
        else if (dataType.equals("boolean")) dataTypeCode = DataTypeCode.BOOLEAN;
        else if (dataType.equals("decimal")) dataTypeCode = DataTypeCode.NUMBER;
        else if (dataType.equals("double")) dataTypeCode = DataTypeCode.NUMBER;
        else if (dataType.equals("integer")) dataTypeCode = DataTypeCode.NUMBER;
        else if (dataType.equals("long")) dataTypeCode = DataTypeCode.NUMBER;
        else if (dataType.equals("datetime")) dataTypeCode = DataTypeCode.NUMBER;
        else if (dataType.equals("date")) dataTypeCode = DataTypeCode.NUMBER;

        return dataTypeCode;
    }

    /**
     * Colons and hyphens become underscores before normalizing; a value with an underscore after
     * its first character is split on underscores and each non-empty part is capitalized, so a
     * normalized "first_name" becomes "FirstName". Other values are returned only normalized.
     */
    protected String toCamelCase(String value) throws FunctionException {
        String camelCased = StringUtil.normalize(value.replace(":", "_").replace("-", "_"));
        if (camelCased.indexOf("_") > 0) {
            String[] elements = StringUtil.split(camelCased, "_");
            camelCased = "";
            for (int x=0; x<elements.length; x++) {
                if (StringUtil.isEmpty(elements[x]) == false) {
                    String word = elements[x];
                    word = word.substring(0, 1).toUpperCase() + word.substring(1);
                    camelCased += word;
                }
            }
        }
        return camelCased;
    }

    /**
     * Splits on commas and trims each item, then writes numbers bare and everything else quoted,
     * so "7, abc" yields 7,"abc". A null list yields an empty string, which gives an empty array.
     */
    private static String toJsonArrayItems(String list) {
        if (list == null) return "";
        StringBuilder items = new StringBuilder();
        String[] elements = list.split(",");
        for (int i = 0; i < elements.length; i++) {
            String element = elements[i].trim();
            if (i > 0) items.append(",");
            items.append(isJsonNumber(element) ? element : StringUtil.quote(element));
        }
        return items.toString();
    }

    /**
     * Follows the JSON number grammar: "-1.5e3" passes, while "007", "1." and "+1" fail.
     */
    private static boolean isJsonNumber(String value) {
        return value != null && value.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?");
    }

    /**
     * Converts a date string to epoch milliseconds through the shared DateParser.
     */
    private long toEpochMillis(String value) throws FunctionException {
        if (dateHelper == null) dateHelper = new DateParser();
        return dateHelper.parse(value).toDate().getTime();
    }

}
