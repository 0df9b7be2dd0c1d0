/*
 * Turns a parsed SQL SELECT into the pieces of a HubSpot API request, handed out one named
 * parameter at a time through resolveParameterValue. Resolving FILTER_PARAM does the main work: it
 * checks which clauses the statement uses, walks the WHERE tree or reads the single ORDER BY, and
 * builds a URL prefix plus query string in one StringBuilder. While doing so it sets the urlType
 * and offset fields. URL_TYPE_PARAM and OFFSET_PARAM only read those fields back, so FILTER_PARAM
 * has to be resolved first for the same statement, or they report what the previous statement
 * left. SELECT_PARAM gives a comma list of API field names, and any name not handled here, or
 * handled with an empty result, goes to the base translator.
 */
package SyvoVex;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import SyvoVex.ApiEndpoints.ApiAction;

/**
 * Holds urlType and offset between calls, so an instance carries state from one parameter
 * resolution to the next. Statements resolved on the same instance in an interleaved way would see
 * each other's endpoint and offset.
 */
public class HubSpotQueryTranslator extends BaseQueryTranslator {
	/**
	 * These are the parameter names that computeSpecialValue compares case-insensitively. Only the
	 * first four of them are added by getSpecialParameterNames.
	 */
	public final static String OFFSET_PARAM = "HubSpotOffset";
	public final static String URL_TYPE_PARAM = "UrlType";
	public final static String FILTER_PARAM = "HubSpotFilter";
	public final static String SELECT_PARAM = "HubSpotSelect";
	public final static String IS_SELECT_PARAM = "HubSpotIsSelect";
	
    /**
     * Stays empty unless a Contacts query filters on VID with ">"; the value is copied unchanged,
     * not encoded. Each FILTER_PARAM resolution starts it empty again.
     */
    private String offset = "";
    /**
     * The endpoint picked while building the filter. NONE means nothing has been chosen yet. Most
     * appendFilter branches test for NONE to decide whether a condition may start a URL or must
     * match the one already begun. computeSpecialValue then uses it to fill in a default endpoint.
     */
    private ApiAction urlType = ApiAction.NONE;
	
	@Override
	public List<String> getSpecialParameterNames() {
		// Extends the base class's list rather than replacing it, so the base names stay
		// recognised alongside these four.
		List<String> retval = super.getSpecialParameterNames();
		
		retval.add(URL_TYPE_PARAM);
		retval.add(OFFSET_PARAM);
		retval.add(SELECT_PARAM);
		retval.add(FILTER_PARAM);
		
		return retval;
	}
	
	@Override
	public String resolveParameterValue(String parameterName, QueryContext context) throws FunctionException {
		// The special value is tried first. An empty string from it means "not handled here", and
		// the base translator then supplies the value. For example, SELECT_PARAM on a statement
		// with no SELECT reaches the final return "" in computeSpecialValue and falls through to
		// the base class.
		String retval = computeSpecialValue(parameterName, context);
		
		if (retval == null || retval.length() <= 0) {
			retval = super.resolveParameterValue(parameterName, context);
		}
		return retval;
	}

	/**
	 * Chooses a branch by parameter name. Only the FILTER_PARAM branch writes to urlType and
	 * offset; the OFFSET_PARAM and URL_TYPE_PARAM branches just read what the last FILTER_PARAM
	 * call left.
	 */
	private String computeSpecialValue(String parameterName, QueryContext context) throws FunctionException {
		List<ColumnMetadata> columns = context.columns;
		
		if (parameterName.equalsIgnoreCase(OFFSET_PARAM)) {
			return "" + this.offset;
		} else if (parameterName.equalsIgnoreCase(IS_SELECT_PARAM)) {
			// Returns the literal text "true" or "false", not a boolean, since every resolved
			// value is a string.
			return (context.statement.getSelect() != null)?"true":"false";
		} else if (parameterName.equalsIgnoreCase(URL_TYPE_PARAM)) {
			// Reports the endpoint name for whatever urlType the last FILTER_PARAM resolution
			// chose, which may be a default filled in at the end of that branch.
			return "" + ApiEndpoints.getName(this.urlType);
		} else if (parameterName.equalsIgnoreCase(SELECT_PARAM) && (context.statement.getSelect() != null)) {
	        StringBuilder result = new StringBuilder();
			// The column list comes from the context's metadata, while the requested fields come
			// from the statement. appendSelectColumns matches one against the other.
			appendSelectColumns(result, columns, context.statement.getSelect().fields);
			return result.toString();
		} else if (parameterName.equalsIgnoreCase(FILTER_PARAM)) {
	        StringBuilder result = new StringBuilder();
			// Reset so that the endpoint and offset chosen for an earlier statement do not leak
			// into this one.
			this.urlType = ApiEndpoints.ApiAction.NONE;
			this.offset = "";
	        
	        // A statement with no SELECT gives an empty filter.
	        if (context.statement.getSelect() != null) {
	            List<QueryField> selectColumns = context.statement.getSelect().fields;
	            String tableName = context.statement.getSelect().tableName;
	            // Joins, GROUP BY, and a WHERE combined with ORDER BY are all rejected before any
	            // URL text is written. A rejected statement therefore leaves urlType at NONE and
	            // offset empty.
	            if ((context.statement.getSelect().joins != null) && (context.statement.getSelect().joins.size() > 0)) {
	                throw new ConnectorException("Joins are not currently supported.");
	            }
	            if ((context.statement.getSelect().groupBy != null) && (context.statement.getSelect().groupBy.size() > 0)) {
	                throw new ConnectorException("Group By is not currently supported.");
	            }
	            if ((context.statement.getSelect().where != null) && (context.statement.getSelect().orderBy != null) && (context.statement.getSelect().orderBy.size() > 0)) {
	                throw new ConnectorException("Only a WHERE clause or the ORDER BY clause may be used when querying data from HubSpot. Not both at the same time.");
	            }
	            if (context.statement.getSelect().where != null) {
	                // A fresh Hashtable is passed for each statement. The EmailCampaignEvents
	                // branches use it to record which filter names they have already seen, so
	                // repeats are caught within this one WHERE tree.
	                appendFilter(context.statement.getSelect().where, context.statement.getSelect().tableName, context.parameters, columns, context.statement.getSelect().fields, result, new Hashtable());
	            } else if ((context.statement.getSelect().orderBy != null) && (context.statement.getSelect().orderBy.size() > 0)) {
	                // HubSpot's recent-contacts endpoint takes no sort parameter, so at most one
	                // ORDER BY term can be mapped to it.
	                if (context.statement.getSelect().orderBy.size() > 1) {
	                    throw new ConnectorException("Unable to understand the query. Only one Order By statement may be specified when selecting data from HubSpot.");
	                }
	                OrderByClause f = context.statement.getSelect().orderBy.get(0);
	                String name = f.columnName;
	                SortDirection direction = f.direction;
	                
	            	// If the ORDER BY names an alias of a selected field, it is swapped for the
	            	// field's real name. When several fields share that alias, the last one in the
	            	// list wins. Wildcard fields are skipped because they carry no alias.
	            	for (QueryField qf : selectColumns) {
	            		if (!(qf instanceof WildcardField) && (qf.alias.toLowerCase().equals(name.toLowerCase()))) {
	            			name = qf.name;
	            		}
	            	}
	                // The table is checked after the alias is resolved, so any ORDER BY on another
	                // table fails here whatever its column.
	                if (!tableName.equalsIgnoreCase("Contacts")) {
	                    throw new ConnectorException("ORDER BY is not supproted for the " + tableName + " table.");
	                }
	                // Only a descending sort on one of these two columns maps to an endpoint. For
	                // example, ORDER BY CreatedDate DESC sets RECENT_CONTACTS and writes its URL
	                // plus "?". Because urlType is then no longer NONE, the default block below is
	                // skipped.
	                if ((name.equalsIgnoreCase("LastModifiedDate") || name.equalsIgnoreCase("CreatedDate")) && (direction == SortDirection.Desc)) {
	                    this.urlType = ApiAction.RECENT_CONTACTS;
	                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
	                } else {
	                    throw new ConnectorException("Unable to understand the query. When querying Contacts, only LastModifiedDate DESC and CreatedDate DESC may be used in the ORDER BY.");
	                }
	            }
	            // Fills in a default endpoint when neither the WHERE walk nor the ORDER BY set
	            // one. That happens with no WHERE at all, with only ExtraUrlParameters conditions,
	            // or with only a Contacts VID > condition. For example, FROM Contacts WHERE VID >
	            // 100 leaves result empty and offset "100", so this block adds the all-contacts
	            // URL.
	            if (this.urlType == ApiAction.NONE) {
	                if (tableName.equalsIgnoreCase("Blogs")) {
	                	this.urlType = ApiAction.SEARCH_BLOGS;
	                } else if (tableName.equalsIgnoreCase("BlogAuthors")) {
	    				this.urlType = ApiAction.SEARCH_BLOG_AUTHORS;
	    			} else if (tableName.equalsIgnoreCase("BlogPosts")) {
	    				this.urlType = ApiAction.SEARCH_BLOG_POSTS;
	    			} else if (tableName.equalsIgnoreCase("BlogTopics")) {
	    				this.urlType = ApiAction.SEARCH_BLOG_TOPICS;
	    			} else if (tableName.equalsIgnoreCase("Comments")) {
	    				this.urlType = ApiAction.SEARCH_COMMENTS;
	    			} else if (tableName.equalsIgnoreCase("Contacts")) {
	                	this.urlType = ApiAction.SELECT_ALL_CONTACTS;
	                } else if (tableName.equalsIgnoreCase("Companies")) {
	                	this.urlType = ApiAction.SELECT_ALL_COMPANIES;
	                } else if (tableName.equalsIgnoreCase("ContactLists")) {
	                	this.urlType = ApiAction.SELECT_ALL_CONTACT_LISTS;
	                } else if (tableName.equalsIgnoreCase("CompanyProperties")) {
	                	this.urlType = ApiAction.SELECT_ALL_COMPANY_PROPERTIES;
	                } else if (tableName.equalsIgnoreCase("CompanyPropertyGroups")) {
	                	this.urlType = ApiAction.SELECT_ALL_COMPANY_PROPERTY_GROUPS;
	                } else if (tableName.equalsIgnoreCase("ContactProperties")) {
	                	this.urlType = ApiAction.SELECT_ALL_CONTACT_PROPERTIES;
	                } else if (tableName.equalsIgnoreCase("ContactPropertyGroups")) {
	                	this.urlType = ApiAction.SELECT_ALL_CONTACT_PROPERTY_GROUPS;
	                } else if (tableName.equalsIgnoreCase("Deals")) {
	                	this.urlType = ApiAction.SELECT_ALL_DEALS;
	                } else if (tableName.equalsIgnoreCase("DealProperties")) {
	                	this.urlType = ApiAction.SELECT_ALL_DEAL_PROPERTIES;
	                } else if (tableName.equalsIgnoreCase("DealPropertyGroups")) {
	                	this.urlType = ApiAction.SELECT_ALL_DEAL_PROPERTY_GROUPS;
	                } else if (tableName.equalsIgnoreCase("ContactsInList")) {
	    				//No default URL; only reachable through a ListId filter.
	    			} else if (tableName.equalsIgnoreCase("Domains")) {
	    				this.urlType = ApiAction.SEARCH_DOMAINS;
	    			} else if (tableName.equalsIgnoreCase("EmailCampaigns")) {
	    				this.urlType = ApiAction.SELECT_ALL_EMAILCAMPAIGNS;
	    			} else if (tableName.equalsIgnoreCase("EmailCampaignEvents") || tableName.equalsIgnoreCase("EmailSubscriptions")) {
	    				//No default URL; only reachable through a WHERE clause filter.
	    			} else if (tableName.equalsIgnoreCase("EmailSubscriptionTypes")) {
	    				this.urlType = ApiAction.SELECT_EMAIL_SUBSCRIPTION_TYPE;
	    			} else if (tableName.equalsIgnoreCase("Files")) {
	    				this.urlType = ApiAction.SEARCH_FILES;
	    			} else if (tableName.equalsIgnoreCase("Folders")) {
	    				this.urlType = ApiAction.SEARCH_FOLDERS;
	    			} else if (tableName.equalsIgnoreCase("Forms")) {
	    				this.urlType = ApiAction.SELECT_ALL_FORMS;
	    			} else if (tableName.equalsIgnoreCase("Pages")) {
	    				this.urlType = ApiAction.SEARCH_PAGES;
	    			} else if (tableName.equalsIgnoreCase("Settings")) {
	    				this.urlType = ApiAction.SELECT_ALL_SETTINGS;
	    			} else if (tableName.equalsIgnoreCase("SocialMediaChannels")) {
	    				this.urlType = ApiAction.SELECT_ALL_SOCIAL_MEDIA_CHANNELS;
	    			} else if (tableName.equalsIgnoreCase("SocialMediaMessages")) {
	    				this.urlType = ApiAction.SELECT_ALL_SOCIAL_MEDIA_MESSAGES;
	    			} else if (tableName.equalsIgnoreCase("Templates")) {
	    				this.urlType = ApiAction.SEARCH_TEMPLATES;
	    			} else if (tableName.equalsIgnoreCase("UrlMappings")) {
	    				this.urlType = ApiAction.SEARCH_URL_MAPPINGS;
	    			} else if (tableName.equalsIgnoreCase("Workflows")) {
	    				this.urlType = ApiAction.SELECT_ALL_WORKFLOWS;
	    			}
	            	
	            	// When this block runs, result is empty, because every path that appends to it
	            	// also sets urlType. The "?" is added only if getUrl returned text. Tables
	            	// left at NONE, such as ContactsInList, get "?" only if getUrl gives something
	            	// for NONE.
	            	result.append(ApiEndpoints.getUrl(this.urlType));
	            	if (result.length() > 0) {
	            		result.append("?");
	            	}
	            }
	        }
	        
	        // The value is either empty, a URL ending in "?", or a URL with "name=value&" pairs
	        // that keep their trailing "&".
	        return result.toString();
		}
		
		// Reached for unknown names, for IS_SELECT_PARAM's siblings that did not match, and for
		// SELECT_PARAM without a SELECT. The empty string makes resolveParameterValue ask the base
		// class instead.
		return "";
	}

    /**
     * Builds a comma-separated list of each matching column's other:selectname, in metadata order
     * rather than SELECT order. Columns with an empty selectname are left out, and a selectname
     * already added is not added again. For example, columns A and B both with selectname "x" plus
     * C with an empty one give just "x" under SELECT *.
     */
    private static void appendSelectColumns(StringBuilder result, List<ColumnMetadata> columns, List<QueryField> selectColumns) throws FunctionException {
    	Vector addedColumns = new Vector();
    	Vector restrictedTo = new Vector();
    	
    	// A lone "*" selects every column. The else branch also ends up selecting every column
    	// when all the fields are "*", because restrictedTo then stays empty.
    	if ((selectColumns.size() == 1) && selectColumns.get(0).name.equals("*")) {
			//Select all the available columns
			for (ColumnMetadata column : columns) {
				if (!StringUtil.isEmpty(column.getValue("other:selectname")) && !addedColumns.contains(column.getValue("other:selectname"))) {
					if (result.length() > 0) {
						result.append(",");
					}

					result.append(column.getValue("other:selectname"));
					addedColumns.add(column.getValue("other:selectname"));
				}
			}
		} else {
			// Field names are stored in lower case and compared with each column's "columnname" in
			// lower case, so the match ignores case. Aliases play no part here.
			for (QueryField sc : selectColumns) {
				if (!sc.name.equals("*")) {
					restrictedTo.add(sc.name.toLowerCase());
				}
			}
			
			for (ColumnMetadata column : columns) {
				// Either no restriction was given, or the column's name is in the requested set.
				// The selectname duplicate check then works the same way as in the wildcard
				// branch.
				if ((restrictedTo.size() == 0) || restrictedTo.contains(column.getValue("columnname").toLowerCase())) {
					if (!StringUtil.isEmpty(column.getValue("other:selectname")) && !addedColumns.contains(column.getValue("other:selectname"))) {
						if (result.length() > 0) {
							result.append(",");
						}
	
						result.append(column.getValue("other:selectname"));
						addedColumns.add(column.getValue("other:selectname"));
					}
				}
			}
		}
   }

	/**
	 * Walks the condition tree depth-first, left before right. Only the leaves are translated, and
	 * the connective of a BinaryExpression is not read. Each leaf appends to, or clears and
	 * rewrites, the shared result and may change urlType and offset. The filterColumns table is
	 * shared across all leaves of one statement.
	 */
	private void appendFilter(ConditionNode node, String tableName, List<FilterValue> filterValues, List<ColumnMetadata> columns, List<QueryField> selectColumns, StringBuilder result, Hashtable filterColumns) throws FunctionException {
		if (node instanceof BinaryExpression) {
            BinaryExpression be = (BinaryExpression)node;
            
            if (be.left != null) {
                appendFilter(be.left, tableName, filterValues, columns, selectColumns, result, filterColumns);
            }
            
            if (be.right != null) {
                appendFilter(be.right, tableName, filterValues, columns, selectColumns, result, filterColumns);
            }
        } else {
            // Any node that is not a BinaryExpression is treated as a single column comparison.
            // Its column name, value and operator drive everything that follows.
            ColumnReference ce = (ColumnReference)node;
            String name = ce.column.name;
        	// Column names written as select aliases are mapped back to the real field name before
        	// any table rule is checked, using the same last-match-wins loop as the ORDER BY path.
        	for (QueryField qf : selectColumns) {
        		if (!(qf instanceof WildcardField) && (qf.alias.toLowerCase().equals(name.toLowerCase()))) {
        			name = qf.name;
        		}
        	}

        	String value = "";

            // A bound parameter is looked up by its placeholder text. If it is not found, or its
            // value is null, the value stays "", and that empty value is still sent as the filter.
            if (ce.value.isParameter() && (filterValues != null)) {
                FilterValue fv = FilterValueUtils.find(filterValues, ce.value.text);
                
                if ((fv != null) && (fv.value != null)) {
                	value = "" + fv.value;
                }
            } else {
            	value = ce.value.text;
            }
            
            // The operator is upper-cased so that "like" and "LIKE" both match the comparisons
            // below.
            String operator = ce.operator.toUpperCase();
            
            //Special Filters
            if (name.equalsIgnoreCase("ExtraUrlParameters")) {
            	//Allow these to be used in the query, but don't add them as filters.
            	return;
            }

            // The by-id and search pattern, which the other search tables repeat. An Id = clears
            // result and writes byIdUrl/<id>?, dropping any search URL and parameters written
            // earlier. Any other condition starts the search URL if nothing is chosen yet, and the
            // tail block then adds its parameter. Once a by-id URL is set, later non-Id conditions
            // add nothing, because urlType is neither NONE nor a search type.
            if (tableName.equalsIgnoreCase("Blogs")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
                    this.urlType = ApiEndpoints.ApiAction.SELECT_BLOG_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_BLOGS;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("BlogAuthors")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_BLOG_AUTHOR_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_BLOG_AUTHORS;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("BlogPosts")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
                    this.urlType = ApiEndpoints.ApiAction.SELECT_BLOG_POST_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_BLOG_POSTS;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("BlogTopics")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_BLOG_TOPIC_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_BLOG_TOPICS;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("Comments")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_COMMENT_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_COMMENTS;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("Domains")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_DOMAIN_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_DOMAINS;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("EmailCampaigns")) {
    			// Only one Id = is allowed. A second Id condition finds urlType already set and
    			// throws, and any other column throws straight away.
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				if (this.urlType == ApiEndpoints.ApiAction.NONE) {
	    				this.urlType = ApiEndpoints.ApiAction.SELECT_EMAILCAMPAIGN_BY_ID;
	                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    				} else {
    	    			throw new ConnectorException("Unable to understand the query. When querying EmailCampaigns, data may only be filtered by Id. Please consult the help to see what queries are valid.");
    				}
    			} else {
	    			throw new ConnectorException("Unable to understand the query. When querying EmailCampaigns, data may only be filtered by Id. Please consult the help to see what queries are valid.");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("EmailCampaignEvents")) {
    			if ((name.equalsIgnoreCase("Id") || name.equalsIgnoreCase("CreatedAt")) && operator.equals("=")) {
    				// The Id and CreatedAt pair fills a path, not a query string: both must be "="
    				// and each may appear once. The URL is written only after both are seen and
    				// only if nothing is in result yet. Example: Id = 5 and CreatedAt =
    				// '2020-01-01' give url/<epoch millis>/5?. The name is kept as exactly "Id"
    				// or "CreatedAt", whatever its spelling in the query, as it is read back so.
    				name = name.equalsIgnoreCase("Id") ? "Id" : "CreatedAt";
    				// The pair path goes ahead on its first condition, or on the second one if
    				// that has the other name. If the list-style endpoint was chosen earlier, or
    				// the same name comes twice, it throws instead.
    				if ((this.urlType == ApiEndpoints.ApiAction.NONE) || (this.urlType == ApiEndpoints.ApiAction.SELECT_EMAILCAMPAIGN_EVENT_ID && !filterColumns.containsKey(name))) {
        				this.urlType = ApiEndpoints.ApiAction.SELECT_EMAILCAMPAIGN_EVENT_ID;
        				if (filterColumns.containsKey(name)) {
        					throw new ConnectorException("Unable to understand the query. Please consult the help to see what queries are valid.");
        				}
        				filterColumns.put(name, value);
	    				// The URL is built only once both parts are stored. Until then the first
	    				// condition leaves result empty, so a lone Id = or CreatedAt = produces no
	    				// URL here.
	    				if (filterColumns.containsKey("Id") && filterColumns.containsKey("CreatedAt") && result.length() == 0) {
		    				String idValue = (String)filterColumns.get("Id");
		    				String createdAtValue = (String)filterColumns.get("CreatedAt");
		    				
		    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + parseTimestamp(createdAtValue) + "/" + StringUtil.encode(idValue) + "?");
	    				}
	    			} else {
    	    			throw new ConnectorException("Unable to understand the query. Please consult the help to see what queries are valid.");
    				}
    			} else if (
    					(name.equalsIgnoreCase("RecipientEmail") || name.equalsIgnoreCase("AppId") || name.equalsIgnoreCase("CampaignId") || name.equalsIgnoreCase("Type")) && operator.equals("=") ||
    					name.equalsIgnoreCase("CreatedAt")
    			) {
    				// List-style filters accumulate as query parameters. CreatedAt with "=" never
    				// reaches this point because the pair branch catches it first. Mixing this
    				// style with the Id/CreatedAt pair throws, since each style requires urlType
    				// to be NONE or its own value.
    				if ((this.urlType == ApiEndpoints.ApiAction.NONE) || (this.urlType == ApiEndpoints.ApiAction.SELECT_EMAILCAMPAIGN_EVENTS)) {
        				this.urlType = ApiEndpoints.ApiAction.SELECT_EMAILCAMPAIGN_EVENTS;

        				String filterName = name;
        				
        				if (name.equalsIgnoreCase("CreatedAt")) {
	        				// A CreatedAt range becomes epoch milliseconds. "<" and "<=" both give
	        				// endTimeStamp, and ">" and ">=" both give startTimestamp, so the two
	        				// forms send the same parameter. "<>" and LIKE throw.
	        				if (operator.equals("<") || operator.equals("<=")) {
	        					//End timestamp
	        					filterName = "endTimeStamp";
		        				value = "" + parseTimestamp(value);
	        				} else if (operator.equals(">") || operator.equals(">=")) {
	        					//Start timestamp
	        					filterName = "startTimestamp";
		        				value = "" + parseTimestamp(value);
	        				} else {
			        			throw new ConnectorException("Unable to understand the query. Please consult the help to see what queries are valid.");
	        				}
        				} else if (name.equalsIgnoreCase("RecipientEmail")) {
        					filterName = "recipient";
        				} else if (name.equalsIgnoreCase("AppId")) {
        					filterName = "appId";
        				} else if (name.equalsIgnoreCase("CampaignId")) {
        					filterName = "campaignId";
        				} else if (name.equalsIgnoreCase("Type")) {
        					filterName = "eventType";
        				}
        				
        				// Each API parameter may appear once. CreatedAt > a AND CreatedAt < b
        				// gives both a start and an end, while CreatedAt > a AND CreatedAt >= b
        				// throws, because both map to startTimestamp.
        				if (filterColumns.containsKey(filterName)) {
        					throw new ConnectorException("Unable to understand the query. Please consult the help to see what queries are valid.");
        				}
        				filterColumns.put(filterName, value);
    					if (result.length() == 0) {
    						//We use the & as the parameter separator in the string when more than one query parameter is given.
    						result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    					}
    					// Each condition adds "name=value&". For example, RecipientEmail = x AND
    					// Type = y gives url?recipient=<encoded x>&eventType=<encoded y>&.
    					result.append(filterName + "=" + StringUtil.encode(value) + "&");
	    			} else {
		    			throw new ConnectorException("Unable to understand the query. Please consult the help to see what queries are valid.");
	    			}
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying Forms, data may only be filtered by Id. Please consult the help to see what queries are valid.");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("Companies")) {
    			// Only a single CompanyId = is accepted. A second condition finds urlType already
    			// set and throws.
    			if (name.equalsIgnoreCase("CompanyId") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_COMPANY_BY_ID;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying Companies, data may only be filtered by Id. Please consult the help to see what queries are valid.");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("Contacts")) {
                // VID > only records the offset and writes no URL text, so it may come before or
                // after the listed endpoints. If it comes first, urlType stays NONE and a later
                // condition can still choose the endpoint. Endpoints outside this list, such as
                // the contacts-in-company one, make it throw.
                if (name.equalsIgnoreCase("VID") && operator.equals(">")) {
    				if ((this.urlType == ApiAction.NONE) || (this.urlType == ApiAction.SELECT_ALL_CONTACTS) || (this.urlType == ApiAction.RECENT_CONTACTS)
    					|| (this.urlType == ApiAction.SEARCH_CONTACTS) || (this.urlType == ApiAction.SELECT_CONTACTS_IN_LIST) || (this.urlType == ApiAction.SELECT_RECENT_CONTACTS_IN_LIST)
    					) {
                    	this.offset = value;
                    } else {
                		throw new ConnectorException("Unable to understand the query. When querying Contacts, data may be filtered by VID, Email, UserToken, ListId, or AssociatedCompanyId. Please consult the help to see what queries are valid.");
                    }
                } else if (name.equalsIgnoreCase("VID") && operator.equals("=")) {
                	if (this.urlType == ApiAction.NONE) {
                    	this.urlType = ApiAction.SELECT_CONTACT_IDS;
                        result.append(ApiEndpoints.getUrl(this.urlType) + "/?");
                	}
                	if (this.urlType == ApiAction.SELECT_CONTACT_IDS) {
                        result.append("vid=" + StringUtil.encode(value) + "&");
                	} else {
                		throw new ConnectorException("Unable to understand the query. When querying Contacts, data may be filtered by VID, Email, UserToken, ListId, or AssociatedCompanyId. Please consult the help to see what queries are valid.");
                	}
                } else if (name.equalsIgnoreCase("Email") && operator.equals("=")) {
                	// Email, UserToken and searchterms follow the same accumulate pattern as VID
                	// =. The first such condition picks the endpoint, repeats of the same column
                	// add more parameters, and a different endpoint already chosen makes it throw.
                	if (this.urlType == ApiAction.NONE) {
                    	this.urlType = ApiAction.SELECT_CONTACT_EMAILS;
                        result.append(ApiEndpoints.getUrl(this.urlType) + "?");
                	}
                	if (this.urlType == ApiAction.SELECT_CONTACT_EMAILS) {
                        result.append("email=" + StringUtil.encode(value) + "&");
                	} else {
                		throw new ConnectorException("Unable to understand the query. When querying Contacts, data may be filtered by VID, Email, UserToken, ListId, or AssociatedCompanyId. Please consult the help to see what queries are valid.");
                	}
                } else if (name.equalsIgnoreCase("UserToken") && operator.equals("=")) {
                	if (this.urlType == ApiAction.NONE) {
                    	this.urlType = ApiAction.SELECT_CONTACT_USERTOKENS;
                        result.append(ApiEndpoints.getUrl(this.urlType) + "?");
                	}
                	if (this.urlType == ApiAction.SELECT_CONTACT_USERTOKENS) {
                        result.append("utk=" + StringUtil.encode(value) + "&");
                	} else {
                		throw new ConnectorException("Unable to understand the query. When querying Contacts, data may be filtered by VID, Email, UserToken, ListId, or AssociatedCompanyId. Please consult the help to see what queries are valid.");
                	}
                } else if ((name.toLowerCase().equals("searchterms")) && (operator.equals("LIKE") || operator.equals("="))) {
                	if (this.urlType == ApiAction.NONE) {
                    	this.urlType = ApiAction.SEARCH_CONTACTS;
                        result.append(ApiEndpoints.getUrl(this.urlType) + "?");
                	}
                	if (this.urlType == ApiAction.SEARCH_CONTACTS) {
                		if (operator.equals("LIKE")) {
                			// Every "%" is removed rather than read as a wildcard, so LIKE
                			// '%smith%' sends q=smith, encoded.
                			value = value.replace("%", "");
                		}
                        result.append("q=" + StringUtil.encode(value) + "&");
                	} else {
                		throw new ConnectorException("Unable to understand the query. When querying Contacts, data may be filtered by VID, Email, UserToken, ListId, or AssociatedCompanyId. Please consult the help to see what queries are valid.");
                	}
                } else if (name.equalsIgnoreCase("ListId") && operator.equals("=")) {
                	if (this.urlType == ApiAction.NONE) {
                    	this.urlType = ApiAction.SELECT_CONTACTS_IN_LIST;
                    	// The endpoint is a format template, and the encoded list id is inserted
                    	// into it. Only a VID > offset may follow, because every other Contacts
                    	// condition requires its own urlType or NONE.
                    	result.append(String.format(ApiEndpoints.getUrl(this.urlType), StringUtil.encode(value)) + "?");
                	} else {
                		throw new ConnectorException("Unable to understand the query. When querying Contacts, data may be filtered by VID, Email, UserToken, ListId, or AssociatedCompanyId. Please consult the help to see what queries are valid.");
                	}
                } else if (name.equalsIgnoreCase("AssociatedCompanyId") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                   	// This endpoint is allowed only as the first choice. It is not in the VID >
                   	// list, so a later offset condition throws.
                   	this.urlType = ApiAction.SELECT_CONTACTS_IN_COMPANY;
                	result.append(String.format(ApiEndpoints.getUrl(this.urlType), StringUtil.encode(value)) + "?");
                } else {
            		throw new ConnectorException("Unable to understand the query. When querying Contacts, data may be filtered by VID, Email, UserToken, ListId, or AssociatedCompanyId. Please consult the help to see what queries are valid.");
                }
    		} else if (tableName.equalsIgnoreCase("CompanyProperties")) {
    			// These property and property-group tables accept exactly one condition, a by-name
    			// path lookup. A second condition of any kind throws, because urlType is no longer
    			// NONE.
    			if (name.equalsIgnoreCase("Name") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_COMPANY_PROPERTY_BY_NAME;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying CompanyProperties, data may only be filtered by Name. Please consult the help to see what queries are valid.");
    		    }
    		} else if (tableName.equalsIgnoreCase("CompanyPropertyGroups")) {
    			if (name.equalsIgnoreCase("Name") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_COMPANY_PROPERTY_GROUP_BY_NAME;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying CompanyPropertyGroups, data may only be filtered by Name. Please consult the help to see what queries are valid.");
    		    }
    		} else if (tableName.equalsIgnoreCase("ContactProperties")) {
    			// Either GroupName or Name may pick the path, but not both. Whichever comes second
    			// finds urlType set and throws.
    			if (name.equalsIgnoreCase("GroupName") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_CONTACT_PROPERTY_GROUPNAME;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else if (name.equalsIgnoreCase("Name") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_CONTACT_PROPERTY_NAME;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying ContactProperties, data may only be filtered by GroupName or Name. Please consult the help to see what queries are valid.");
    		    }
    		} else if (tableName.equalsIgnoreCase("ContactPropertyGroups")) {
    			if (name.equalsIgnoreCase("Name") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_CONTACT_PROPERTY_GROUP_ID;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying ContactPropertyGroups, data may only be filtered by Name. Please consult the help to see what queries are valid.");
    		    }
    		} else if (tableName.equalsIgnoreCase("ContactsInList")) {
    			// A ListId = condition is the only way this table gets a URL, since
    			// computeSpecialValue has no default for it.
    			if (name.equalsIgnoreCase("ListId") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_CONTACTS_IN_LIST;
                	result.append(String.format(ApiEndpoints.getUrl(this.urlType), StringUtil.encode(value)) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying ContactsInList, data may only be filtered by ListId. Please consult the help to see what queries are valid.");
    		    }
    		} else if (tableName.equalsIgnoreCase("ContactLists")) {
    			// Repeated ListId = conditions accumulate "listId=" parameters. ListId and
    			// IsDynamic cannot be combined, because each needs urlType to be NONE or its own
    			// endpoint.
    			if (name.equalsIgnoreCase("ListId") && operator.equals("=")) {
                	if (this.urlType == ApiAction.NONE) {
                    	this.urlType = ApiAction.SELECT_CONTACT_LIST_IDS;
                        result.append(ApiEndpoints.getUrl(this.urlType) + "?");
                	}
                	if (this.urlType == ApiAction.SELECT_CONTACT_LIST_IDS) {
                        result.append("listId=" + StringUtil.encode(value) + "&");
                	} else {
                		throw new ConnectorException("Unable to understand the query. When querying ContactLists, data may be filtered by ListId or IsDynamic. Please consult the help to see what queries are valid.");
                	}
                } else if (name.equalsIgnoreCase("IsDynamic") && operator.equals("=")) {
                	if (this.urlType == ApiAction.NONE) {
                		// Chooses between two endpoints rather than sending a parameter. Any value
                		// that StringUtil.toBoolean does not read as true selects the static
                		// lists.
                		if (StringUtil.toBoolean(value, false)) {
                        	this.urlType = ApiAction.SELECT_DYNAMIC_CONTACT_LISTS;
                            result.append(ApiEndpoints.getUrl(this.urlType) + "?");
                		} else {
                        	this.urlType = ApiAction.SELECT_STATIC_CONTACT_LISTS;
                            result.append(ApiEndpoints.getUrl(this.urlType) + "?");
                		}
                	} else {
                		throw new ConnectorException("Unable to understand the query. When querying ContactLists, data may be filtered by ListId or IsDynamic. Please consult the help to see what queries are valid.");
                	}
                } else {
            		throw new ConnectorException("Unable to understand the query. When querying ContactLists, data may be filtered by ListId. Please consult the help to see what queries are valid.");
                }
    		} else if (tableName.equalsIgnoreCase("Deals")) {
    			// DealId =, the Name lookups below, and EmailSubscriptions' Email = each allow a
    			// single condition that puts the encoded value into the path.
    			if (name.equalsIgnoreCase("DealId") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_DEAL_BY_ID;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying Deals, data may only be filtered by the DealId. Please consult the help to see what queries are valid.");
    		    }
    		} else if (tableName.equalsIgnoreCase("DealProperties")) {
    			if (name.equalsIgnoreCase("GroupName") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_DEAL_PROPERTY_GROUPNAME;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else if (name.equalsIgnoreCase("Name") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_DEAL_PROPERTY_NAME;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying DealProperties, data may only be filtered by GroupName or Name. Please consult the help to see what queries are valid.");
    		    }
    		} else if (tableName.equalsIgnoreCase("DealPropertyGroups")) {
    			if (name.equalsIgnoreCase("Name") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_DEAL_PROPERTY_GROUP_ID;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying DealPropertyGroups, data may only be filtered by Name. Please consult the help to see what queries are valid.");
    		    }
    		} else if (tableName.equalsIgnoreCase("EmailSubscriptions")) {
    			if (name.equalsIgnoreCase("Email") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_EMAIL_SUBSCRIPTIONS;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying EmailSubscriptions, data may only be filtered by Email. Please consult the help to see what queries are valid.");
    		    }
    		} else if (tableName.equalsIgnoreCase("Files")) {
    			// Files, Folders, Pages, Templates and UrlMappings follow the Blogs pattern. An Id
    			// = overrides everything else, and other columns fall through to the
    			// search-parameter block at the end.
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_FILE_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_FILES;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("Folders")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_FOLDER_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_FOLDERS;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("Forms")) {
    			// The first GUID = builds the URL. A later GUID = passes the check without
    			// appending, so only the first value is used. Any other column throws.
    			if (name.equalsIgnoreCase("GUID") && operator.equals("=")) {
                	if (this.urlType == ApiAction.NONE) {
	            		this.urlType = ApiAction.SELECT_FORMS_ID;
	                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
                	}
                	if (this.urlType != ApiAction.SELECT_FORMS_ID) {
            			throw new ConnectorException("Unable to understand the query. When querying Forms, data may be filtered by Id. Please consult the help to see what queries are valid.");
                	}
	            } else {
        			throw new ConnectorException("Unable to understand the query. When querying Forms, data may only be filtered by Id. Please consult the help to see what queries are valid.");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("Pages")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_PAGE_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_PAGES;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }
    		} else if (tableName.equalsIgnoreCase("SocialMediaChannels")) {
    			// Only one ChannelGuid = is accepted. A repeat finds urlType already set and
    			// throws.
    			if (name.equalsIgnoreCase("ChannelGuid") && operator.equals("=")) {
                	if (this.urlType == ApiAction.NONE) {
	            		this.urlType = ApiAction.SELECT_SOCIAL_MEDIA_CHANNEL_ID;
	                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
                	} else {
            			throw new ConnectorException("Unable to understand the query. When querying SocialMediaChannels, data may only be filtered by ChannelGuid. Please consult the help to see what queries are valid.");
                	}
	            } else {
        			throw new ConnectorException("Unable to understand the query. When querying SocialMediaChannels, data may only be filtered by ChannelGuid. Please consult the help to see what queries are valid.");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("SocialMediaMessages")) {
    			// MessageGuid = needs an empty state and excludes every other condition. Status =,
    			// ChannelGuid = and TriggerAt > or >= add parameters to the all-messages endpoint,
    			// and they can be combined with each other but not with MessageGuid.
    			if (name.equalsIgnoreCase("MessageGuid") && operator.equals("=") && (this.urlType == ApiAction.NONE)) {
                	this.urlType = ApiAction.SELECT_SOCIAL_MEDIA_MESSAGE_ID;
    				result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    			} else if (
    					(((name.equalsIgnoreCase("Status") || name.equalsIgnoreCase("ChannelGuid")) && operator.equals("=")) ||
    					(name.equalsIgnoreCase("TriggerAt") && (operator.equals(">") || operator.equals(">=")))) && (this.urlType == ApiAction.NONE || this.urlType == ApiAction.SELECT_ALL_SOCIAL_MEDIA_MESSAGES)
    			) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_ALL_SOCIAL_MEDIA_MESSAGES;
    				if (result.length() == 0) {
    					//We use the & as the parameter separator in the string when more than one query parameter is given.
    					result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    				}
    				
    				if (name.equalsIgnoreCase("Status")) {
                        result.append("status=" + StringUtil.encode(value) + "&");
    				} else if (name.equalsIgnoreCase("ChannelGuid")) {
                        result.append("channelGuid=" + StringUtil.encode(value) + "&");
    				} else if (name.equalsIgnoreCase("TriggerAt")) {
                        // Both ">" and ">=" become since=<epoch millis>, so the bound is sent the
                        // same way for either operator.
                        result.append("since=" + parseTimestamp(value) + "&");
					}
    			} else {
        			throw new ConnectorException("Unable to understand the query. When querying SocialMediaMessages, data may only be filtered by MessageGuid, Status, CreatedAt, or ChannelGuid. Please consult the help to see what queries are valid.");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("Templates")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_TEMPLATE_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_TEMPLATES;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }    			
    		} else if (tableName.equalsIgnoreCase("UrlMappings")) {
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
    				this.urlType = ApiEndpoints.ApiAction.SELECT_URL_MAPPING_BY_ID;
                    result.setLength(0);
                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
    		    } else if (this.urlType == ApiAction.NONE) {
                    this.urlType = ApiAction.SEARCH_URL_MAPPINGS;
                    result.append(ApiEndpoints.getUrl(this.urlType) + "?");
    		    }
    		} else if (tableName.equalsIgnoreCase("Workflows")) {
    			// The first Id = fixes the URL. Further Id = conditions are accepted but add
    			// nothing, as with Forms.
    			if (name.equalsIgnoreCase("Id") && operator.equals("=")) {
                	if (this.urlType == ApiAction.NONE) {
	            		this.urlType = ApiAction.SELECT_WORKFLOW_ID;
	                    result.append(ApiEndpoints.getUrl(this.urlType) + "/" + StringUtil.encode(value) + "?");
                	}
                	if (this.urlType != ApiAction.SELECT_WORKFLOW_ID) {
            			throw new ConnectorException("Unable to understand the query. When querying Workflows, data may only be filtered by Id. Please consult the help to see what queries are valid.");
                	}
	            } else {
        			throw new ConnectorException("Unable to understand the query. When querying Workflows, data may only be filtered by Id. Please consult the help to see what queries are valid.");
    		    }    			
    		} else {
    			// Tables not listed above, including ones that get a default endpoint such as
    			// Settings, reject any WHERE condition other than ExtraUrlParameters.
    			throw new ConnectorException("No filters can be used with " + tableName + " in the HubSpot API.");
    		}
            
            //Search URLs take the filter as a query parameter of the column's output name.
            if (this.urlType == ApiAction.SEARCH_BLOG_AUTHORS || this.urlType == ApiAction.SEARCH_BLOG_POSTS || this.urlType == ApiAction.SEARCH_BLOG_TOPICS || this.urlType == ApiAction.SEARCH_BLOGS
            	|| this.urlType == ApiAction.SEARCH_COMMENTS
            	|| this.urlType == ApiAction.SEARCH_DOMAINS
            	|| this.urlType == ApiAction.SEARCH_FILES
            	|| this.urlType == ApiAction.SEARCH_FOLDERS
            	|| this.urlType == ApiAction.SEARCH_PAGES
            	|| this.urlType == ApiAction.SEARCH_TEMPLATES
            	|| this.urlType == ApiAction.SEARCH_URL_MAPPINGS            		
            ) {
            	// The column's metadata is looked up by ColumnName, ignoring case, and the first
            	// match wins. If no column matches, or its other:filters is empty, the condition
            	// adds nothing to a search URL and is dropped without an error.
            	String systemDataType = "";
            	String filters = "";
            	String filterName = "";
            	
            	for (ColumnMetadata cm : columns) {
                    if (cm.getValue("ColumnName") != null) {
                        if (name.equalsIgnoreCase(cm.getValue("ColumnName"))) {
                        	systemDataType = cm.getValue("systemdatatype");
                        	filters = cm.getValue("other:filters");
                        	filterName = cm.getValue("other:outputname");
                        	break;
                        }
                    }
                }
                
                if (!StringUtil.isEmpty(filters)) {
                    // other:filters lists the allowed operators, separated by commas. The
                    // upper-cased operator must equal one entry exactly, or the condition is left
                    // out of the URL.
                    String[] data = StringUtil.split(filters, ",");
                    boolean foundIt = false;
                	
                    for (int i =0; i < data.length; i++) {
                        if (operator.equals(data[i])) {
                            foundIt = true;
                            break;
                        }
                    }
                    
                    if (foundIt) {
                    	// Non-equality operators add a suffix to the output name. For example, an
                    	// output name "created" with ">=" gives created__gte, and "<>" gives __ne.
                    	// LIKE strips every "%" and uses __contains, except for the comment column
                    	// of the comments search, which is sent as query.
                    	if (!operator.equals("=")) {
                    		if (operator.equals(">")) {
                    			filterName += "__gt";
                    		} else if (operator.equals(">=")) {
                    			filterName += "__gte";
                    		} else if (operator.equals("<")) {
                    			filterName += "__lt";
                    		} else if (operator.equals("<=")) {
                    			filterName += "__lte";
                    		} else if (operator.equals("<>")) {
                    			filterName += "__ne";
                    		} else if (operator.equals("LIKE")) {
                    			value = value.replace("%", "");
                    			
                    			if ((this.urlType == ApiAction.SEARCH_COMMENTS) && filterName.equals("comment")) {
                    				filterName = "query";
                    			} else {
                    				filterName += "__contains";
                    			}
                    		}
                    	}
                    	
                    	// Datetime columns are sent as epoch milliseconds after the suffix is
                    	// chosen. For example, Created >= <date text> gives
                    	// created__gte=<millis>&.
                    	if (systemDataType.equals("datetime")) {
                    		value = "" + parseTimestamp(value);
                    	}
                    	
                        result.append(filterName + "=" + StringUtil.encode(value) + "&");
                    }
                }
            }
        }
	}
	
    private long parseTimestamp(String timeStampValue) throws FunctionException {
    	// Date.getTime gives milliseconds since the Unix epoch. Every timestamp filter and path
    	// part in this class uses that unit.
    	return DateParser.parse(timeStampValue).toDate().getTime();
    }
}
