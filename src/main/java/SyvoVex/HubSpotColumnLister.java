/*
 * Produces column-metadata rows for the HubSpot Contacts, ContactsInList, Companies and Deals
 * tables. execute requires an OAuth access token on the connection and then pushes one row per
 * fixed column from the static parallel arrays. It then invokes a HubSpotRequestExecutor with this
 * object as the RecordHandler. writeRecord turns each record it receives into a PropertyColumn,
 * renaming clashes and keeping the list sorted. execute then pushes those rows and a final
 * ExtraUrlParameters row. seenColumnNames and extraProperties are shared by execute and
 * writeRecord, and neither is cleared inside execute.
 */
package SyvoVex;

import java.util.Vector;

public class HubSpotColumnLister extends PropertyJsonBuilder implements RecordHandler, ConnectorInfo
{
    /**
     * The contact arrays run in parallel, so index i of contactProperties, contactDataTypes,
     * contactApiNames and contactPaths describes one column. All four must keep the same length
     * and order.
     */
    private static final String[] contactProperties;
    private static final String[] contactDataTypes;
    private static final String[] contactApiNames;
    private static final String[] contactPaths;
    /**
     * The three company arrays are parallel in the same way, and index 0 is the key column.
     */
    private static final String[] companyProperties;
    private static final String[] companyDataTypes;
    private static final String[] companyOutputNames;
    /**
     * The four deal arrays are parallel in the same way, and index 0 is the key column.
     */
    private static final String[] dealProperties;
    private static final String[] dealDataTypes;
    private static final String[] dealOutputNames;
    private static final String[] dealPaths;
    /**
     * Holds the lower-cased names of every column emitted or collected so far; uniqueName checks
     * candidates against it without regard to case.
     */
    private Vector seenColumnNames;
    /**
     * Holds the PropertyColumn objects gathered by writeRecord, kept in case-insensitive name
     * order by insertSorted.
     */
    private Vector extraProperties;
    
    public HubSpotColumnLister() {
        this.seenColumnNames = new Vector();
        this.extraProperties = new Vector();
    }
    
    public void execute(final RequestContext context) throws FunctionException {
        this.initialize(context);
        // The connection settings come from the _connection item of the language.service registry.
        // An empty OAuthAccessToken stops the listing before any row is pushed.
        final ColumnMetadata connection = ((ServiceRegistry)context.getService("language.service")).getItem("_connection");
        if (StringUtil.isEmpty(connection.getValue("OAuthAccessToken"))) {
            throw new ConnectorException("All queries against HubSpot must be authenticated. Please consult the help for information on how to authenticate to HubSpot.");
        }
        // The token is stored on the request as the access_token name/value pair used by the
        // property request below.
        this.request.set("paramnames#", "access_token");
        this.request.set("paramvalues#", connection.getValue("OAuthAccessToken"));
        final String table = context.getInput("tablename");
        // Contacts and ContactsInList share the same fixed columns and differ only in the ListId
        // key flag and the read-only flag of fetched columns. Any other table name matches no
        // branch and pushes no rows.
        if (table.equalsIgnoreCase("Contacts") || table.equalsIgnoreCase("ContactsInList")) {
            for (int i = 0; i < HubSpotColumnLister.contactProperties.length; ++i) {
                context.setOutput("columnname", HubSpotColumnLister.contactProperties[i]);
                context.setOutput("systemdatatype", HubSpotColumnLister.contactDataTypes[i]);
                context.setOutput("DataType", HubSpotColumnLister.contactDataTypes[i]);
                // VID is the key for both tables, while ListId is a key only for ContactsInList
                // and is an ordinary column for Contacts.
                boolean isKey = false;
                if (HubSpotColumnLister.contactProperties[i].equals("VID")) {
                    isKey = true;
                }
                else if (table.equalsIgnoreCase("ContactsInList") && HubSpotColumnLister.contactProperties[i].equals("ListId")) {
                    isKey = true;
                }
                context.setOutput("iskey", isKey + "");
                this.context.setOutput("other:selectname", "");
                context.setOutput("other:outputname", HubSpotColumnLister.contactApiNames[i]);
                context.setOutput("other:relativexpath", HubSpotColumnLister.contactPaths[i]);
                // A non-empty relative path marks the column as an aggregate. For example, index 6
                // has the path /identity-profiles, so IdentityProfilesAggregate gets true, while
                // VID with its empty path gets false.
                if (!StringUtil.isEmpty(HubSpotColumnLister.contactPaths[i])) {
                    context.setOutput("other:isaggregate", "true");
                }
                else {
                    context.setOutput("other:isaggregate", "false");
                }
                context.setOutput("isreadonly", "true");
                // Registering names before the property request lets uniqueName rename any
                // fetched property that clashes.
                this.seenColumnNames.add(HubSpotColumnLister.contactProperties[i].toLowerCase());
                context.pushRow();
            }
            // The fetched property list uses the contact-properties endpoint URL, with that
            // endpoint's path as the repeat element.
            final String url = ApiEndpoints.getUrl(ApiEndpoints.ApiAction.SELECT_ALL_CONTACT_PROPERTIES);
            final String path = ApiEndpoints.getPath(ApiEndpoints.ApiAction.SELECT_ALL_CONTACT_PROPERTIES);
            this.request.set("url", url);
            this.request.set("repeatelement", path);
            context.invoke(new HubSpotRequestExecutor(), this.request, this);
            for (int j = 0; j < this.extraProperties.size(); ++j) {
                final PropertyColumn column = (PropertyColumn)this.extraProperties.elementAt(j);
                // Fetched contact properties are writable only for the Contacts table and
                // read-only for ContactsInList.
                if (table.equalsIgnoreCase("Contacts")) {
                    this.context.setOutput("isreadonly", "false");
                }
                else {
                    this.context.setOutput("isreadonly", "true");
                }
                this.context.setOutput("iskey", "false");
                this.context.setOutput("columnname", column.name);
                this.context.setOutput("systemdatatype", column.dataType);
                this.context.setOutput("DataType", column.dataType);
                this.context.setOutput("other:selectname", column.selectName);
                this.context.setOutput("other:outputname", column.outputName);
                this.context.setOutput("other:isaggregate", "false");
                this.context.setOutput("other:relativexpath", "");
                this.context.setOutput("description", column.description);
                this.context.pushRow();
            }
            // The input-only ExtraUrlParameters row always comes last, after the fetched
            // properties.
            this.addExtraColumn(this.context);
        }
        else if (table.equalsIgnoreCase("Companies")) {
            for (int k = 0; k < HubSpotColumnLister.companyProperties.length; ++k) {
                context.setOutput("columnname", HubSpotColumnLister.companyProperties[k]);
                context.setOutput("systemdatatype", HubSpotColumnLister.companyDataTypes[k]);
                context.setOutput("DataType", HubSpotColumnLister.companyDataTypes[k]);
                boolean isKey = false;
                // CompanyId, at index 0, is the only key column.
                if (k == 0) {
                    isKey = true;
                }
                context.setOutput("iskey", isKey + "");
                context.setOutput("other:selectname", "");
                context.setOutput("other:outputname", HubSpotColumnLister.companyOutputNames[k]);
                context.setOutput("other:relativexpath", "");
                context.setOutput("other:isaggregate", "false");
                // All fixed company columns are read-only, while the fetched company properties
                // below are marked writable.
                context.setOutput("isreadonly", "true");
                this.seenColumnNames.add(HubSpotColumnLister.companyProperties[k].toLowerCase());
                context.pushRow();
            }
            // The same request object is reused, and only its url and repeatelement are switched
            // to the company-properties endpoint.
            final String url = ApiEndpoints.getUrl(ApiEndpoints.ApiAction.SELECT_ALL_COMPANY_PROPERTIES);
            final String path = ApiEndpoints.getPath(ApiEndpoints.ApiAction.SELECT_ALL_COMPANY_PROPERTIES);
            this.request.set("url", url);
            this.request.set("repeatelement", path);
            context.invoke(new HubSpotRequestExecutor(), this.request, this);
            for (int l = 0; l < this.extraProperties.size(); ++l) {
                final PropertyColumn column = (PropertyColumn)this.extraProperties.elementAt(l);
                this.context.setOutput("columnname", column.name);
                this.context.setOutput("systemdatatype", column.dataType);
                this.context.setOutput("DataType", column.dataType);
                this.context.setOutput("isreadonly", "false");
                this.context.setOutput("iskey", "false");
                this.context.setOutput("other:selectname", column.selectName);
                this.context.setOutput("other:outputname", column.outputName);
                this.context.setOutput("other:isaggregate", "false");
                this.context.setOutput("other:relativexpath", "");
                this.context.setOutput("description", column.description);
                this.context.pushRow();
            }
            this.addExtraColumn(this.context);
        }
        else if (table.equalsIgnoreCase("Deals")) {
            for (int n = 0; n < HubSpotColumnLister.dealProperties.length; ++n) {
                context.setOutput("columnname", HubSpotColumnLister.dealProperties[n]);
                context.setOutput("systemdatatype", HubSpotColumnLister.dealDataTypes[n]);
                context.setOutput("DataType", HubSpotColumnLister.dealDataTypes[n]);
                boolean isKey = false;
                // DealId, at index 0, is the only key column.
                if (n == 0) {
                    isKey = true;
                }
                context.setOutput("iskey", isKey + "");
                this.context.setOutput("other:selectname", "");
                context.setOutput("other:outputname", HubSpotColumnLister.dealOutputNames[n]);
                context.setOutput("other:relativexpath", HubSpotColumnLister.dealPaths[n]);
                // The three association columns have paths and are flagged as aggregates, while
                // DealId and IsDeleted are not.
                if (!StringUtil.isEmpty(HubSpotColumnLister.dealPaths[n])) {
                    context.setOutput("other:isaggregate", "true");
                }
                else {
                    context.setOutput("other:isaggregate", "false");
                }
                // Only the key column is read-only here, so IsDeleted and the association columns
                // are writable, unlike the fixed contact and company columns.
                context.setOutput("isreadonly", isKey ? "true" : "false");
                this.seenColumnNames.add(HubSpotColumnLister.dealProperties[n].toLowerCase());
                context.pushRow();
            }
            final String url = ApiEndpoints.getUrl(ApiEndpoints.ApiAction.SELECT_ALL_DEAL_PROPERTIES);
            final String path = ApiEndpoints.getPath(ApiEndpoints.ApiAction.SELECT_ALL_DEAL_PROPERTIES);
            this.request.set("url", url);
            this.request.set("repeatelement", path);
            context.invoke(new HubSpotRequestExecutor(), this.request, this);
            for (int j = 0; j < this.extraProperties.size(); ++j) {
                final PropertyColumn column = (PropertyColumn)this.extraProperties.elementAt(j);
                this.context.setOutput("columnname", column.name);
                this.context.setOutput("systemdatatype", column.dataType);
                this.context.setOutput("DataType", column.dataType);
                this.context.setOutput("isreadonly", "false");
                this.context.setOutput("iskey", "false");
                this.context.setOutput("other:selectname", column.selectName);
                this.context.setOutput("other:outputname", column.outputName);
                this.context.setOutput("other:isaggregate", "false");
                this.context.setOutput("other:relativexpath", "");
                this.context.setOutput("description", column.description);
                this.context.pushRow();
            }
            this.addExtraColumn(this.context);
        }
    }
    
    /**
     * Pushes one read-only, non-key string row with empty select and output names and a
     * description of the name=value list format.
     */
    private void addExtraColumn(final RequestContext context) throws FunctionException {
        context.setOutput("isreadonly", "true");
        context.setOutput("iskey", "false");
        context.setOutput("columnname", "ExtraUrlParameters");
        context.setOutput("systemdatatype", "string");
        context.setOutput("DataType", "string");
        context.setOutput("other:selectname", "");
        context.setOutput("other:outputname", "");
        context.setOutput("other:isaggregate", "false");
        context.setOutput("other:relativexpath", "");
        context.setOutput("description", "An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.");
        context.pushRow();
    }
    
    /**
     * Returns fixed info markup stating that inputs and outputs use the wildcard name and vary by
     * request.
     */
    public String getDescription() {
        final StringBuffer sb = new StringBuffer();
        sb.append("<rsb:info                     desc='Lists columns for sys tables.'>");
        sb.append("<input name='*'               desc='Inputs may vary depending on the request being executed.' />");
        sb.append("<output name='*'              desc='Outputs may vary depending on the request being executed.' />");
        sb.append("</rsb:info>");
        return sb.toString();
    }
    
    // appends 2, 3, ... until the name is not yet used
    private String uniqueName(final String name) {
        String candidate;
        int suffix;
        // For example, if email and email2 are already seen, the name Email yields Email3. Each
        // candidate is lower-cased for the check, while the returned name keeps the given case.
        for (candidate = name, suffix = 2; this.seenColumnNames.contains(candidate.toLowerCase()); ++suffix) {
            candidate = name + suffix;
        }
        return candidate;
    }
    
    /**
     * Inserts before the first element whose lower-cased name sorts after the new one, or appends
     * when none does. An equal name goes after existing ones, so ties keep arrival order. The scan
     * is linear, so n inserts cost O(n²) comparisons.
     */
    private void insertSorted(final PropertyColumn column) {
        boolean inserted = false;
        for (int i = 0; i < this.extraProperties.size(); ++i) {
            if (((PropertyColumn)this.extraProperties.elementAt(i)).name.toLowerCase().compareTo(column.name.toLowerCase()) > 0) {
                this.extraProperties.insertElementAt(column, i);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            this.extraProperties.add(column);
        }
    }
    
    public void writeRecord(final ColumnMetadata columnMetadata) throws FunctionException {
        // The label is preferred as the column name, and the raw property name is used when the
        // label is empty.
        String label = columnMetadata.getValue("label");
        if (StringUtil.isEmpty(label)) {
            label = columnMetadata.getValue("name");
        }
        // The label is camel-cased first and then made unique against the fixed columns and
        // earlier fetched ones.
        final String name = this.uniqueName(this.toCamelCase(label));
        final PropertyColumn column = new PropertyColumn();
        column.name = name;
        // Maps the API type onto a column type: number becomes double and bool becomes boolean.
        // string, datetime and date pass through, and any other type becomes string.
        String dataType = columnMetadata.getValue("type").toLowerCase();
        if (dataType.equals("number")) {
            dataType = "double";
        }
        else if (dataType.equals("bool")) {
            dataType = "boolean";
        }
        else if (!dataType.equals("string") && !dataType.equals("datetime") && !dataType.equals("date")) {
            dataType = "string";
        }
        column.dataType = dataType;
        column.selectName = columnMetadata.getValue("name");
        // The output name wraps the raw property name, so a property named firstname is read from
        // properties_firstname_value.
        column.outputName = "properties_" + columnMetadata.getValue("name") + "_value";
        column.description = columnMetadata.getValue("description");
        // The name is registered before sorting so that a later record with the same label gets a
        // numbered variant.
        this.seenColumnNames.add(name.toLowerCase());
        this.insertSorted(column);
    }
    
    static {
        // These are the fixed columns listed ahead of the fetched properties. ListId has an empty
        // API name and path, so it maps to no output field.
        contactProperties = new String[] { "VID", "ListId", "SearchTerms", "CanonicalVid", "ProfileToken", "ProfileUrl", "IdentityProfilesAggregate", "FormSubmissionsAggregate", "MergeAuditsAggregate", "MergedVidsAggregate" };
        contactDataTypes = new String[] { "integer", "long", "string", "long", "string", "string", "string", "string", "string", "string" };
        contactApiNames = new String[] { "vid", "", "searchterms", "canonical-vid", "profile-token", "profile-url", "identity-profiles", "form-submissions", "merge-audits", "merged-vids" };
        contactPaths = new String[] { "", "", "", "", "", "", "/identity-profiles", "/form-submissions", "/merge-audits", "/merged-vids" };
        companyProperties = new String[] { "CompanyId", "IsDeleted" };
        companyDataTypes = new String[] { "integer", "boolean" };
        companyOutputNames = new String[] { "companyId", "isDeleted" };
        dealProperties = new String[] { "DealId", "IsDeleted", "AssociatedCompanyIds", "AssociatedDealIds", "AssociatedVids" };
        dealDataTypes = new String[] { "long", "boolean", "string", "string", "string" };
        dealOutputNames = new String[] { "dealId", "isDeleted", "associations_associatedCompanyIds", "associations_associatedDealIds", "associations_associatedVids" };
        dealPaths = new String[] { "", "", "/associations/associatedCompanyIds", "/associations/associatedDealIds", "/associations/associatedVids" };
    }
}
