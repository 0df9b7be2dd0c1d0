/*
 * Maps named actions of a remote REST client onto the strings a request needs. ApiAction lists the
 * actions. parseAction turns case-insensitive text into a constant, and getName turns a constant
 * back into its name, so the two round-trip. getUrl builds an endpoint by prefixing BASE_URL to a
 * per-action path, leaving a %1$s slot for the five actions that take a list or company ID.
 * getPath, getOffsetParamName, getCountParamName and getPageSize say where records sit in a
 * response and how the action pages, falling back to "/json", "" or -1 for actions they don't
 * list. All methods are static, keep no state and can be called in any order, and each throws
 * NullPointerException when given null.
 */
package SyvoVex;

/**
 * Holds no instance state; every member is static, so the class is used without creating an
 * object.
 */
public class ApiEndpoints {

    /**
     * Prefix of every non-empty URL that getUrl returns. It has no trailing slash, so each path
     * appended to it starts with "/", and changing it here moves all endpoints at once.
     */
    private final static String BASE_URL = "https://api.hubapi.com";

    /**
     * Each constant names one request the client can make, and the switches below pick its URL,
     * JSON path and paging parameters. A new constant must also be added to parseAction and
     * getName. Without that, parseAction returns null for its name and getName returns an empty
     * string, and getUrl would fall into its default branch and return an empty string as well.
     */
    public enum ApiAction {
        /**
         * getUrl maps this constant explicitly to an empty URL, and every paging lookup gives it
         * its neutral value: empty parameter names and page size -1.
         */
        NONE,
        /**
         * One of five actions whose URL carries a %1$s slot for a list or company ID, which has to
         * be filled with String.format before the URL is used.
         */
        ADD_CONTACT_TO_LIST,
        CREATE_COMPANY,
        CREATE_COMPANY_PROPERTY,
        CREATE_COMPANY_PROPERTY_GROUP,
        CREATE_CONTACT,
        CREATE_CONTACT_LIST,
        CREATE_CONTACT_PROPERTY,
        CREATE_CONTACT_PROPERTY_GROUP,
        CREATE_DEAL,
        CREATE_DEAL_PROPERTY,
        CREATE_DEAL_PROPERTY_GROUP,
        CREATE_FORM,
        CREATE_SETTING,
        CREATE_SOCIAL_MEDIA_MESSAGE,
        CREATE_WORKFLOW,
        DELETE_COMPANY,
        DELETE_COMPANY_PROPERTY,
        DELETE_COMPANY_PROPERTY_GROUP,
        DELETE_CONTACT,
        DELETE_CONTACT_LIST,
        DELETE_CONTACT_PROPERTY,
        DELETE_CONTACT_PROPERTY_GROUP,
        DELETE_DEAL,
        DELETE_DEAL_PROPERTY,
        DELETE_DEAL_PROPERTY_GROUP,
        DELETE_EMAIL_SUBSCRIPTION,
        DELETE_FORM,
        DELETE_SETTING,
        DELETE_SOCIAL_MEDIA_MESSAGE,
        DELETE_WORKFLOW,
        /**
         * Pages with vidOffset and count at 100 per page, and its records are read from
         * /json/contacts.
         */
        RECENT_CONTACTS,
        REMOVE_CONTACT_FROM_LIST,
        REFRESH_OAUTH_TOKEN,
        SELECT_ALL_COMPANIES,
        SELECT_ALL_COMPANY_PROPERTIES,
        SELECT_ALL_COMPANY_PROPERTY_GROUPS,
        SELECT_ALL_CONTACT_LISTS,
        SELECT_ALL_CONTACT_PROPERTIES,
        SELECT_ALL_CONTACT_PROPERTY_GROUPS,
        SELECT_ALL_CONTACTS,
        SELECT_ALL_DEAL_PROPERTIES,
        SELECT_ALL_DEAL_PROPERTY_GROUPS,
        SELECT_ALL_DEALS,
        SELECT_ALL_EMAILCAMPAIGNS,
        SELECT_ALL_FORMS,
        SELECT_ALL_SETTINGS,
        SELECT_ALL_SOCIAL_MEDIA_CHANNELS,
        /**
         * Has a count parameter name ("count") in getCountParamName, but no offset name and a page
         * size of -1 in the other tables.
         */
        SELECT_ALL_SOCIAL_MEDIA_MESSAGES,
        SELECT_ALL_WORKFLOWS,
        SELECT_BLOG_AUTHOR_BY_ID,
        SELECT_BLOG_BY_ID,
        SELECT_BLOG_TOPIC_BY_ID,
        SELECT_BLOG_POST_BY_ID,
        SELECT_COMPANY_BY_ID,
        SELECT_COMPANY_PROPERTY_BY_NAME,
        SELECT_COMPANY_PROPERTY_GROUP_BY_NAME,
        SELECT_COMMENT_BY_ID,
        SELECT_CONTACT_EMAILS,
        SELECT_CONTACT_IDS,
        SELECT_CONTACT_LIST_IDS,
        /**
         * Shares the contact groups URL with SELECT_CONTACT_PROPERTY_GROUP_ID, but only this one
         * reads /json/properties in getPath; the group-ID lookup keeps the default /json.
         */
        SELECT_CONTACT_PROPERTY_GROUPNAME,
        SELECT_CONTACT_PROPERTY_GROUP_ID,
        SELECT_CONTACT_PROPERTY_NAME,
        SELECT_CONTACT_STATISTICS,
        SELECT_CONTACT_USERTOKENS,
        SELECT_CONTACTS_IN_LIST,
        /**
         * Its URL slot takes a company ID rather than a list ID. It has the offset name vidOffset
         * but no count name, and its page size is -1.
         */
        SELECT_CONTACTS_IN_COMPANY,
        SELECT_DEAL_BY_ID,
        SELECT_DEAL_PROPERTY_GROUPNAME,
        SELECT_DEAL_PROPERTY_GROUP_ID,
        SELECT_DEAL_PROPERTY_NAME,
        SELECT_DOMAIN_BY_ID,
        SELECT_EMAILCAMPAIGN_BY_ID,
        SELECT_EMAILCAMPAIGN_EVENTS,
        SELECT_EMAILCAMPAIGN_EVENT_ID,
        /**
         * Pages with offset and count at 100 per page, and its records are read from /json/lists,
         * as for the static and all-lists actions.
         */
        SELECT_DYNAMIC_CONTACT_LISTS,
        SELECT_EMAIL_SUBSCRIPTION_TYPE,
        SELECT_EMAIL_SUBSCRIPTIONS,
        SELECT_FILE_BY_ID,
        SELECT_FOLDER_BY_ID,
        SELECT_FORMS_ID,
        SELECT_PAGE_BY_ID,
        SELECT_RECENT_CONTACTS_IN_LIST,
        SELECT_SOCIAL_MEDIA_CHANNEL_ID,
        SELECT_SOCIAL_MEDIA_MESSAGE_ID,
        SELECT_STATIC_CONTACT_LISTS,
        SELECT_TEMPLATE_BY_ID,
        SELECT_URL_MAPPING_BY_ID,
        SELECT_WORKFLOW_ID,
        /**
         * The eleven SEARCH_ actions other than SEARCH_CONTACTS share one paging scheme: offset
         * and limit at 100 per page, with records under /json/objects.
         */
        SEARCH_BLOGS,
        SEARCH_BLOG_AUTHORS,
        SEARCH_BLOG_POSTS,
        SEARCH_BLOG_TOPICS,
        SEARCH_COMMENTS,
        /**
         * Pages like the contact-stream actions rather than like the other searches: vidOffset and
         * count, with records under /json/contacts.
         */
        SEARCH_CONTACTS,
        SEARCH_DOMAINS,
        SEARCH_FILES,
        SEARCH_FOLDERS,
        SEARCH_PAGES,
        SEARCH_TEMPLATES,
        SEARCH_URL_MAPPINGS,
        UPDATE_COMPANY,
        UPDATE_COMPANY_PROPERTY,
        UPDATE_COMPANY_PROPERTY_GROUP,
        UPDATE_CONTACT,
        UPDATE_CONTACT_LIST,
        UPDATE_CONTACT_PROPERTY,
        UPDATE_CONTACT_PROPERTY_GROUP,
        UPDATE_DEAL,
        UPDATE_DEAL_PROPERTY,
        UPDATE_DEAL_PROPERTY_GROUP,
        UPDATE_FORM,
        UPDATE_SETTING;
    }

    /**
     * Upper-cases the text once and tests it against each constant's name in turn; the chain
     * covers every constant, so "create_deal" and "Create_Deal" both give CREATE_DEAL. Text that
     * matches no name, including an empty string or a name with surrounding spaces (nothing is
     * trimmed), returns null instead of throwing as ApiAction.valueOf would, so callers must check
     * the result. A null argument throws NullPointerException at the toUpperCase call.
     */
    public static ApiAction parseAction(String action) {
        // Stays null unless a branch below matches, and that null is what unknown text returns.
        ApiAction apiAction = null;

        // Upper-casing here is what makes matching case-insensitive; every literal below is upper
        // case, so lower- or mixed-case input still matches.
        String act = action.toUpperCase();

        // Branches are tried top to bottom, but each compares whole strings with equals, so order
        // doesn't change the result: "CREATE_CONTACT" never captures "CREATE_CONTACT_LIST" or the
        // reverse.
        if (act.equals("NONE")) {
            apiAction = ApiAction.NONE;
        } else if (act.equals("ADD_CONTACT_TO_LIST")) {
            apiAction = ApiAction.ADD_CONTACT_TO_LIST;
        } else if (act.equals("CREATE_COMPANY")) {
            apiAction = ApiAction.CREATE_COMPANY;
        } else if (act.equals("CREATE_COMPANY_PROPERTY")) {
            apiAction = ApiAction.CREATE_COMPANY_PROPERTY;
        } else if (act.equals("CREATE_COMPANY_PROPERTY_GROUP")) {
            apiAction = ApiAction.CREATE_COMPANY_PROPERTY_GROUP;
        } else if (act.equals("CREATE_CONTACT")) {
            apiAction = ApiAction.CREATE_CONTACT;
        } else if (act.equals("CREATE_CONTACT_LIST")) {
            apiAction = ApiAction.CREATE_CONTACT_LIST;
        } else if (act.equals("CREATE_CONTACT_PROPERTY")) {
            apiAction = ApiAction.CREATE_CONTACT_PROPERTY;
        } else if (act.equals("CREATE_CONTACT_PROPERTY_GROUP")) {
            apiAction = ApiAction.CREATE_CONTACT_PROPERTY_GROUP;
        } else if (act.equals("CREATE_DEAL")) {
            apiAction = ApiAction.CREATE_DEAL;
        } else if (act.equals("CREATE_DEAL_PROPERTY")) {
            apiAction = ApiAction.CREATE_DEAL_PROPERTY;
        } else if (act.equals("CREATE_DEAL_PROPERTY_GROUP")) {
            apiAction = ApiAction.CREATE_DEAL_PROPERTY_GROUP;
        } else if (act.equals("CREATE_FORM")) {
            apiAction = ApiAction.CREATE_FORM;
        } else if (act.equals("CREATE_SETTING")) {
            apiAction = ApiAction.CREATE_SETTING;
        } else if (act.equals("CREATE_SOCIAL_MEDIA_MESSAGE")) {
            apiAction = ApiAction.CREATE_SOCIAL_MEDIA_MESSAGE;
        } else if (act.equals("CREATE_WORKFLOW")) {
            apiAction = ApiAction.CREATE_WORKFLOW;
        } else if (act.equals("DELETE_COMPANY")) {
            apiAction = ApiAction.DELETE_COMPANY;
        } else if (act.equals("DELETE_COMPANY_PROPERTY")) {
            apiAction = ApiAction.DELETE_COMPANY_PROPERTY;
        } else if (act.equals("DELETE_COMPANY_PROPERTY_GROUP")) {
            apiAction = ApiAction.DELETE_COMPANY_PROPERTY_GROUP;
        } else if (act.equals("DELETE_CONTACT")) {
            apiAction = ApiAction.DELETE_CONTACT;
        } else if (act.equals("DELETE_CONTACT_LIST")) {
            apiAction = ApiAction.DELETE_CONTACT_LIST;
        } else if (act.equals("DELETE_CONTACT_PROPERTY")) {
            apiAction = ApiAction.DELETE_CONTACT_PROPERTY;
        } else if (act.equals("DELETE_CONTACT_PROPERTY_GROUP")) {
            apiAction = ApiAction.DELETE_CONTACT_PROPERTY_GROUP;
        } else if (act.equals("DELETE_DEAL")) {
            apiAction = ApiAction.DELETE_DEAL;
        } else if (act.equals("DELETE_DEAL_PROPERTY")) {
            apiAction = ApiAction.DELETE_DEAL_PROPERTY;
        } else if (act.equals("DELETE_DEAL_PROPERTY_GROUP")) {
            apiAction = ApiAction.DELETE_DEAL_PROPERTY_GROUP;
        } else if (act.equals("DELETE_EMAIL_SUBSCRIPTION")) {
            apiAction = ApiAction.DELETE_EMAIL_SUBSCRIPTION;
        } else if (act.equals("DELETE_FORM")) {
            apiAction = ApiAction.DELETE_FORM;
        } else if (act.equals("DELETE_SETTING")) {
            apiAction = ApiAction.DELETE_SETTING;
        } else if (act.equals("DELETE_SOCIAL_MEDIA_MESSAGE")) {
            apiAction = ApiAction.DELETE_SOCIAL_MEDIA_MESSAGE;
        } else if (act.equals("DELETE_WORKFLOW")) {
            apiAction = ApiAction.DELETE_WORKFLOW;
        } else if (act.equals("RECENT_CONTACTS")) {
            apiAction = ApiAction.RECENT_CONTACTS;
        } else if (act.equals("REMOVE_CONTACT_FROM_LIST")) {
            apiAction = ApiAction.REMOVE_CONTACT_FROM_LIST;
        } else if (act.equals("REFRESH_OAUTH_TOKEN")) {
            apiAction = ApiAction.REFRESH_OAUTH_TOKEN;
        } else if (act.equals("SELECT_ALL_COMPANIES")) {
            apiAction = ApiAction.SELECT_ALL_COMPANIES;
        } else if (act.equals("SELECT_ALL_COMPANY_PROPERTIES")) {
            apiAction = ApiAction.SELECT_ALL_COMPANY_PROPERTIES;
        } else if (act.equals("SELECT_ALL_COMPANY_PROPERTY_GROUPS")) {
            apiAction = ApiAction.SELECT_ALL_COMPANY_PROPERTY_GROUPS;
        } else if (act.equals("SELECT_ALL_CONTACT_LISTS")) {
            apiAction = ApiAction.SELECT_ALL_CONTACT_LISTS;
        } else if (act.equals("SELECT_ALL_CONTACT_PROPERTIES")) {
            apiAction = ApiAction.SELECT_ALL_CONTACT_PROPERTIES;
        } else if (act.equals("SELECT_ALL_CONTACT_PROPERTY_GROUPS")) {
            apiAction = ApiAction.SELECT_ALL_CONTACT_PROPERTY_GROUPS;
        } else if (act.equals("SELECT_ALL_CONTACTS")) {
            apiAction = ApiAction.SELECT_ALL_CONTACTS;
        } else if (act.equals("SELECT_ALL_DEALS")) {
            apiAction = ApiAction.SELECT_ALL_DEALS;
        } else if (act.equals("SELECT_ALL_DEAL_PROPERTIES")) {
            apiAction = ApiAction.SELECT_ALL_DEAL_PROPERTIES;
        } else if (act.equals("SELECT_ALL_DEAL_PROPERTY_GROUPS")) {
            apiAction = ApiAction.SELECT_ALL_DEAL_PROPERTY_GROUPS;
        } else if (act.equals("SELECT_ALL_EMAILCAMPAIGNS")) {
            apiAction = ApiAction.SELECT_ALL_EMAILCAMPAIGNS;
        } else if (act.equals("SELECT_ALL_FORMS")) {
            apiAction = ApiAction.SELECT_ALL_FORMS;
        } else if (act.equals("SELECT_ALL_SETTINGS")) {
            apiAction = ApiAction.SELECT_ALL_SETTINGS;
        } else if (act.equals("SELECT_ALL_SOCIAL_MEDIA_CHANNELS")) {
            apiAction = ApiAction.SELECT_ALL_SOCIAL_MEDIA_CHANNELS;
        } else if (act.equals("SELECT_ALL_SOCIAL_MEDIA_MESSAGES")) {
            apiAction = ApiAction.SELECT_ALL_SOCIAL_MEDIA_MESSAGES;
        } else if (act.equals("SELECT_ALL_WORKFLOWS")) {
            apiAction = ApiAction.SELECT_ALL_WORKFLOWS;
        } else if (act.equals("SELECT_BLOG_AUTHOR_BY_ID")) {
            apiAction = ApiAction.SELECT_BLOG_AUTHOR_BY_ID;
        } else if (act.equals("SELECT_BLOG_BY_ID")) {
            apiAction = ApiAction.SELECT_BLOG_BY_ID;
        } else if (act.equals("SELECT_BLOG_TOPIC_BY_ID")) {
            apiAction = ApiAction.SELECT_BLOG_TOPIC_BY_ID;
        } else if (act.equals("SELECT_BLOG_POST_BY_ID")) {
            apiAction = ApiAction.SELECT_BLOG_POST_BY_ID;
        } else if (act.equals("SELECT_COMPANY_BY_ID")) {
            apiAction = ApiAction.SELECT_COMPANY_BY_ID;
        } else if (act.equals("SELECT_COMPANY_PROPERTY_BY_NAME")) {
            apiAction = ApiAction.SELECT_COMPANY_PROPERTY_BY_NAME;
        } else if (act.equals("SELECT_COMPANY_PROPERTY_GROUP_BY_NAME")) {
            apiAction = ApiAction.SELECT_COMPANY_PROPERTY_GROUP_BY_NAME;
        } else if (act.equals("SELECT_COMMENT_BY_ID")) {
            apiAction = ApiAction.SELECT_COMMENT_BY_ID;
        } else if (act.equals("SELECT_CONTACT_EMAILS")) {
            apiAction = ApiAction.SELECT_CONTACT_EMAILS;
        } else if (act.equals("SELECT_CONTACT_IDS")) {
            apiAction = ApiAction.SELECT_CONTACT_IDS;
        } else if (act.equals("SELECT_CONTACT_LIST_IDS")) {
            apiAction = ApiAction.SELECT_CONTACT_LIST_IDS;
        } else if (act.equals("SELECT_CONTACT_PROPERTY_GROUPNAME")) {
            apiAction = ApiAction.SELECT_CONTACT_PROPERTY_GROUPNAME;
        } else if (act.equals("SELECT_CONTACT_PROPERTY_GROUP_ID")) {
            apiAction = ApiAction.SELECT_CONTACT_PROPERTY_GROUP_ID;
        } else if (act.equals("SELECT_CONTACT_PROPERTY_NAME")) {
            apiAction = ApiAction.SELECT_CONTACT_PROPERTY_NAME;
        } else if (act.equals("SELECT_CONTACT_STATISTICS")) {
            apiAction = ApiAction.SELECT_CONTACT_STATISTICS;
        } else if (act.equals("SELECT_CONTACT_USERTOKENS")) {
            apiAction = ApiAction.SELECT_CONTACT_USERTOKENS;
        } else if (act.equals("SELECT_CONTACTS_IN_LIST")) {
            apiAction = ApiAction.SELECT_CONTACTS_IN_LIST;
        } else if (act.equals("SELECT_CONTACTS_IN_COMPANY")) {
            apiAction = ApiAction.SELECT_CONTACTS_IN_COMPANY;
        } else if (act.equals("SELECT_DEAL_BY_ID")) {
            apiAction = ApiAction.SELECT_DEAL_BY_ID;
        } else if (act.equals("SELECT_DEAL_PROPERTY_GROUPNAME")) {
            apiAction = ApiAction.SELECT_DEAL_PROPERTY_GROUPNAME;
        } else if (act.equals("SELECT_DEAL_PROPERTY_GROUP_ID")) {
            apiAction = ApiAction.SELECT_DEAL_PROPERTY_GROUP_ID;
        } else if (act.equals("SELECT_DEAL_PROPERTY_NAME")) {
            apiAction = ApiAction.SELECT_DEAL_PROPERTY_NAME;
        } else if (act.equals("SELECT_DOMAIN_BY_ID")) {
            apiAction = ApiAction.SELECT_DOMAIN_BY_ID;
        } else if (act.equals("SELECT_EMAILCAMPAIGN_BY_ID")) {
            apiAction = ApiAction.SELECT_EMAILCAMPAIGN_BY_ID;
        } else if (act.equals("SELECT_EMAILCAMPAIGN_EVENTS")) {
            apiAction = ApiAction.SELECT_EMAILCAMPAIGN_EVENTS;
        } else if (act.equals("SELECT_EMAILCAMPAIGN_EVENT_ID")) {
            apiAction = ApiAction.SELECT_EMAILCAMPAIGN_EVENT_ID;
        } else if (act.equals("SELECT_DYNAMIC_CONTACT_LISTS")) {
            apiAction = ApiAction.SELECT_DYNAMIC_CONTACT_LISTS;
        } else if (act.equals("SELECT_EMAIL_SUBSCRIPTION_TYPE")) {
            apiAction = ApiAction.SELECT_EMAIL_SUBSCRIPTION_TYPE;
        } else if (act.equals("SELECT_EMAIL_SUBSCRIPTIONS")) {
            apiAction = ApiAction.SELECT_EMAIL_SUBSCRIPTIONS;
        } else if (act.equals("SELECT_FILE_BY_ID")) {
            apiAction = ApiAction.SELECT_FILE_BY_ID;
        } else if (act.equals("SELECT_FOLDER_BY_ID")) {
            apiAction = ApiAction.SELECT_FOLDER_BY_ID;
        } else if (act.equals("SELECT_FORMS_ID")) {
            apiAction = ApiAction.SELECT_FORMS_ID;
        } else if (act.equals("SELECT_PAGE_BY_ID")) {
            apiAction = ApiAction.SELECT_PAGE_BY_ID;
        } else if (act.equals("SELECT_RECENT_CONTACTS_IN_LIST")) {
            apiAction = ApiAction.SELECT_RECENT_CONTACTS_IN_LIST;
        } else if (act.equals("SELECT_SOCIAL_MEDIA_CHANNEL_ID")) {
            apiAction = ApiAction.SELECT_SOCIAL_MEDIA_CHANNEL_ID;
        } else if (act.equals("SELECT_SOCIAL_MEDIA_MESSAGE_ID")) {
            apiAction = ApiAction.SELECT_SOCIAL_MEDIA_MESSAGE_ID;
        } else if (act.equals("SELECT_STATIC_CONTACT_LISTS")) {
            apiAction = ApiAction.SELECT_STATIC_CONTACT_LISTS;
        } else if (act.equals("SELECT_TEMPLATE_BY_ID")) {
            apiAction = ApiAction.SELECT_TEMPLATE_BY_ID;
        } else if (act.equals("SELECT_URL_MAPPING_BY_ID")) {
            apiAction = ApiAction.SELECT_URL_MAPPING_BY_ID;
        } else if (act.equals("SELECT_WORKFLOW_ID")) {
            apiAction = ApiAction.SELECT_WORKFLOW_ID;
        } else if (act.equals("SEARCH_BLOGS")) {
            apiAction = ApiAction.SEARCH_BLOGS;
        } else if (act.equals("SEARCH_BLOG_AUTHORS")) {
            apiAction = ApiAction.SEARCH_BLOG_AUTHORS;
        } else if (act.equals("SEARCH_BLOG_POSTS")) {
            apiAction = ApiAction.SEARCH_BLOG_POSTS;
        } else if (act.equals("SEARCH_BLOG_TOPICS")) {
            apiAction = ApiAction.SEARCH_BLOG_TOPICS;
        } else if (act.equals("SEARCH_COMMENTS")) {
            apiAction = ApiAction.SEARCH_COMMENTS;
        } else if (act.equals("SEARCH_CONTACTS")) {
            apiAction = ApiAction.SEARCH_CONTACTS;
        } else if (act.equals("SEARCH_DOMAINS")) {
            apiAction = ApiAction.SEARCH_DOMAINS;
        } else if (act.equals("SEARCH_FILES")) {
            apiAction = ApiAction.SEARCH_FILES;
        } else if (act.equals("SEARCH_FOLDERS")) {
            apiAction = ApiAction.SEARCH_FOLDERS;
        } else if (act.equals("SEARCH_PAGES")) {
            apiAction = ApiAction.SEARCH_PAGES;
        } else if (act.equals("SEARCH_TEMPLATES")) {
            apiAction = ApiAction.SEARCH_TEMPLATES;
        } else if (act.equals("SEARCH_URL_MAPPINGS")) {
            apiAction = ApiAction.SEARCH_URL_MAPPINGS;
        } else if (act.equals("UPDATE_COMPANY")) {
            apiAction = ApiAction.UPDATE_COMPANY;
        } else if (act.equals("UPDATE_COMPANY_PROPERTY")) {
            apiAction = ApiAction.UPDATE_COMPANY_PROPERTY;
        } else if (act.equals("UPDATE_COMPANY_PROPERTY_GROUP")) {
            apiAction = ApiAction.UPDATE_COMPANY_PROPERTY_GROUP;
        } else if (act.equals("UPDATE_CONTACT")) {
            apiAction = ApiAction.UPDATE_CONTACT;
        } else if (act.equals("UPDATE_CONTACT_LIST")) {
            apiAction = ApiAction.UPDATE_CONTACT_LIST;
        } else if (act.equals("UPDATE_CONTACT_PROPERTY")) {
            apiAction = ApiAction.UPDATE_CONTACT_PROPERTY;
        } else if (act.equals("UPDATE_CONTACT_PROPERTY_GROUP")) {
            apiAction = ApiAction.UPDATE_CONTACT_PROPERTY_GROUP;
        } else if (act.equals("UPDATE_DEAL")) {
            apiAction = ApiAction.UPDATE_DEAL;
        } else if (act.equals("UPDATE_DEAL_PROPERTY")) {
            apiAction = ApiAction.UPDATE_DEAL_PROPERTY;
        } else if (act.equals("UPDATE_DEAL_PROPERTY_GROUP")) {
            apiAction = ApiAction.UPDATE_DEAL_PROPERTY_GROUP;
        } else if (act.equals("UPDATE_FORM")) {
            apiAction = ApiAction.UPDATE_FORM;
        } else if (act.equals("UPDATE_SETTING")) {
            apiAction = ApiAction.UPDATE_SETTING;
        }
        // Null here means no branch matched the upper-cased text.
        return apiAction;
    }

    /**
     * Returns the constant's name as text; for each constant the string equals action.name(), so
     * parseAction(getName(a)) returns a again. A null argument throws NullPointerException when
     * the switch reads it.
     */
    public static String getName(ApiAction action) {
        // Stays empty for any constant without a case, because the default branch lets such a
        // constant through without error.
        String actionName = "";

        switch (action) {
            case NONE: actionName = "NONE"; break;
            case ADD_CONTACT_TO_LIST: actionName = "ADD_CONTACT_TO_LIST"; break;
            case CREATE_COMPANY: actionName = "CREATE_COMPANY"; break;
            case CREATE_COMPANY_PROPERTY: actionName = "CREATE_COMPANY_PROPERTY"; break;
            case CREATE_COMPANY_PROPERTY_GROUP: actionName = "CREATE_COMPANY_PROPERTY_GROUP"; break;
            case CREATE_CONTACT: actionName = "CREATE_CONTACT"; break;
            case CREATE_CONTACT_LIST: actionName = "CREATE_CONTACT_LIST"; break;
            case CREATE_CONTACT_PROPERTY: actionName = "CREATE_CONTACT_PROPERTY"; break;
            case CREATE_CONTACT_PROPERTY_GROUP: actionName = "CREATE_CONTACT_PROPERTY_GROUP"; break;
            case CREATE_DEAL: actionName = "CREATE_DEAL"; break;
            case CREATE_DEAL_PROPERTY: actionName = "CREATE_DEAL_PROPERTY"; break;
            case CREATE_DEAL_PROPERTY_GROUP: actionName = "CREATE_DEAL_PROPERTY_GROUP"; break;
            case CREATE_FORM: actionName = "CREATE_FORM"; break;
            case CREATE_SETTING: actionName = "CREATE_SETTING"; break;
            case CREATE_SOCIAL_MEDIA_MESSAGE: actionName = "CREATE_SOCIAL_MEDIA_MESSAGE"; break;
            case CREATE_WORKFLOW: actionName = "CREATE_WORKFLOW"; break;
            case DELETE_COMPANY: actionName = "DELETE_COMPANY"; break;
            case DELETE_COMPANY_PROPERTY: actionName = "DELETE_COMPANY_PROPERTY"; break;
            case DELETE_COMPANY_PROPERTY_GROUP: actionName = "DELETE_COMPANY_PROPERTY_GROUP"; break;
            case DELETE_CONTACT: actionName = "DELETE_CONTACT"; break;
            case DELETE_CONTACT_LIST: actionName = "DELETE_CONTACT_LIST"; break;
            case DELETE_CONTACT_PROPERTY: actionName = "DELETE_CONTACT_PROPERTY"; break;
            case DELETE_CONTACT_PROPERTY_GROUP: actionName = "DELETE_CONTACT_PROPERTY_GROUP"; break;
            case DELETE_DEAL: actionName = "DELETE_DEAL"; break;
            case DELETE_DEAL_PROPERTY: actionName = "DELETE_DEAL_PROPERTY"; break;
            case DELETE_DEAL_PROPERTY_GROUP: actionName = "DELETE_DEAL_PROPERTY_GROUP"; break;
            case DELETE_EMAIL_SUBSCRIPTION: actionName = "DELETE_EMAIL_SUBSCRIPTION"; break;
            case DELETE_FORM: actionName = "DELETE_FORM"; break;
            case DELETE_SETTING: actionName = "DELETE_SETTING"; break;
            case DELETE_SOCIAL_MEDIA_MESSAGE: actionName = "DELETE_SOCIAL_MEDIA_MESSAGE"; break;
            case DELETE_WORKFLOW: actionName = "DELETE_WORKFLOW"; break;
            case RECENT_CONTACTS: actionName = "RECENT_CONTACTS"; break;
            case REMOVE_CONTACT_FROM_LIST: actionName = "REMOVE_CONTACT_FROM_LIST"; break;
            case REFRESH_OAUTH_TOKEN: actionName = "REFRESH_OAUTH_TOKEN"; break;
            case SELECT_ALL_COMPANIES : actionName = "SELECT_ALL_COMPANIES"; break;
            case SELECT_ALL_COMPANY_PROPERTIES : actionName = "SELECT_ALL_COMPANY_PROPERTIES"; break;
            case SELECT_ALL_COMPANY_PROPERTY_GROUPS : actionName = "SELECT_ALL_COMPANY_PROPERTY_GROUPS"; break;
            case SELECT_ALL_CONTACT_LISTS : actionName = "SELECT_ALL_CONTACT_LISTS"; break;
            case SELECT_ALL_CONTACT_PROPERTIES : actionName = "SELECT_ALL_CONTACT_PROPERTIES"; break;
            case SELECT_ALL_CONTACT_PROPERTY_GROUPS : actionName = "SELECT_ALL_CONTACT_PROPERTY_GROUPS"; break;
            case SELECT_ALL_CONTACTS : actionName = "SELECT_ALL_CONTACTS"; break;
            case SELECT_ALL_DEALS : actionName = "SELECT_ALL_DEALS"; break;
            case SELECT_ALL_DEAL_PROPERTIES : actionName = "SELECT_ALL_DEAL_PROPERTIES"; break;
            case SELECT_ALL_DEAL_PROPERTY_GROUPS : actionName = "SELECT_ALL_DEAL_PROPERTY_GROUPS"; break;
            case SELECT_ALL_EMAILCAMPAIGNS : actionName = "SELECT_ALL_EMAILCAMPAIGNS"; break;
            case SELECT_ALL_FORMS : actionName = "SELECT_ALL_FORMS"; break;
            case SELECT_ALL_SETTINGS : actionName = "SELECT_ALL_SETTINGS"; break;
            case SELECT_ALL_SOCIAL_MEDIA_CHANNELS : actionName = "SELECT_ALL_SOCIAL_MEDIA_CHANNELS"; break;
            case SELECT_ALL_SOCIAL_MEDIA_MESSAGES : actionName = "SELECT_ALL_SOCIAL_MEDIA_MESSAGES"; break;
            case SELECT_ALL_WORKFLOWS : actionName = "SELECT_ALL_WORKFLOWS"; break;
            case SELECT_BLOG_AUTHOR_BY_ID : actionName = "SELECT_BLOG_AUTHOR_BY_ID"; break;
            case SELECT_BLOG_BY_ID : actionName = "SELECT_BLOG_BY_ID"; break;
            case SELECT_BLOG_TOPIC_BY_ID : actionName = "SELECT_BLOG_TOPIC_BY_ID"; break;
            case SELECT_BLOG_POST_BY_ID : actionName = "SELECT_BLOG_POST_BY_ID"; break;
            case SELECT_COMPANY_BY_ID : actionName = "SELECT_COMPANY_BY_ID"; break;
            case SELECT_COMPANY_PROPERTY_BY_NAME : actionName = "SELECT_COMPANY_PROPERTY_BY_NAME"; break;
            case SELECT_COMPANY_PROPERTY_GROUP_BY_NAME : actionName = "SELECT_COMPANY_PROPERTY_GROUP_BY_NAME"; break;
            case SELECT_COMMENT_BY_ID : actionName = "SELECT_COMMENT_BY_ID"; break;
            case SELECT_CONTACT_EMAILS: actionName = "SELECT_CONTACT_EMAILS"; break;
            case SELECT_CONTACT_IDS: actionName = "SELECT_CONTACT_IDS"; break;
            case SELECT_CONTACT_LIST_IDS: actionName = "SELECT_CONTACT_LIST_IDS"; break;
            case SELECT_CONTACT_PROPERTY_GROUPNAME : actionName = "SELECT_CONTACT_PROPERTY_GROUPNAME"; break;
            case SELECT_CONTACT_PROPERTY_GROUP_ID : actionName = "SELECT_CONTACT_PROPERTY_GROUP_ID"; break;
            case SELECT_CONTACT_PROPERTY_NAME : actionName = "SELECT_CONTACT_PROPERTY_NAME"; break;
            case SELECT_CONTACT_STATISTICS: actionName = "SELECT_CONTACT_STATISTICS"; break;
            case SELECT_CONTACT_USERTOKENS: actionName = "SELECT_CONTACT_USERTOKENS"; break;
            case SELECT_CONTACTS_IN_LIST: actionName = "SELECT_CONTACTS_IN_LIST"; break;
            case SELECT_CONTACTS_IN_COMPANY: actionName = "SELECT_CONTACTS_IN_COMPANY"; break;
            case SELECT_DEAL_BY_ID : actionName = "SELECT_DEAL_BY_ID"; break;
            case SELECT_DEAL_PROPERTY_GROUPNAME : actionName = "SELECT_DEAL_PROPERTY_GROUPNAME"; break;
            case SELECT_DEAL_PROPERTY_GROUP_ID : actionName = "SELECT_DEAL_PROPERTY_GROUP_ID"; break;
            case SELECT_DEAL_PROPERTY_NAME : actionName = "SELECT_DEAL_PROPERTY_NAME"; break;
            case SELECT_DOMAIN_BY_ID : actionName = "SELECT_DOMAIN_BY_ID"; break;
            case SELECT_EMAILCAMPAIGN_BY_ID : actionName = "SELECT_EMAILCAMPAIGN_BY_ID"; break;
            case SELECT_EMAILCAMPAIGN_EVENTS : actionName = "SELECT_EMAILCAMPAIGN_EVENTS"; break;
            case SELECT_EMAILCAMPAIGN_EVENT_ID : actionName = "SELECT_EMAILCAMPAIGN_EVENT_ID"; break;
            case SELECT_DYNAMIC_CONTACT_LISTS : actionName = "SELECT_DYNAMIC_CONTACT_LISTS"; break;
            case SELECT_EMAIL_SUBSCRIPTION_TYPE : actionName = "SELECT_EMAIL_SUBSCRIPTION_TYPE"; break;
            case SELECT_EMAIL_SUBSCRIPTIONS : actionName = "SELECT_EMAIL_SUBSCRIPTIONS"; break;
            case SELECT_FILE_BY_ID : actionName = "SELECT_FILE_BY_ID"; break;
            case SELECT_FOLDER_BY_ID : actionName = "SELECT_FOLDER_BY_ID"; break;
            case SELECT_FORMS_ID : actionName = "SELECT_FORMS_ID"; break;
            case SELECT_PAGE_BY_ID : actionName = "SELECT_PAGE_BY_ID"; break;
            case SELECT_RECENT_CONTACTS_IN_LIST : actionName = "SELECT_RECENT_CONTACTS_IN_LIST"; break;
            case SELECT_SOCIAL_MEDIA_CHANNEL_ID : actionName = "SELECT_SOCIAL_MEDIA_CHANNEL_ID"; break;
            case SELECT_SOCIAL_MEDIA_MESSAGE_ID : actionName = "SELECT_SOCIAL_MEDIA_MESSAGE_ID"; break;
            case SELECT_STATIC_CONTACT_LISTS : actionName = "SELECT_STATIC_CONTACT_LISTS"; break;
            case SELECT_TEMPLATE_BY_ID : actionName = "SELECT_TEMPLATE_BY_ID"; break;
            case SELECT_URL_MAPPING_BY_ID : actionName = "SELECT_URL_MAPPING_BY_ID"; break;
            case SELECT_WORKFLOW_ID : actionName = "SELECT_WORKFLOW_ID"; break;
            case SEARCH_BLOGS: actionName = "SEARCH_BLOGS"; break;
            case SEARCH_BLOG_AUTHORS: actionName = "SEARCH_BLOG_AUTHORS"; break;
            case SEARCH_BLOG_POSTS: actionName = "SEARCH_BLOG_POSTS"; break;
            case SEARCH_BLOG_TOPICS: actionName = "SEARCH_BLOG_TOPICS"; break;
            case SEARCH_COMMENTS: actionName = "SEARCH_COMMENTS"; break;
            case SEARCH_CONTACTS: actionName = "SEARCH_CONTACTS"; break;
            case SEARCH_DOMAINS: actionName = "SEARCH_DOMAINS"; break;
            case SEARCH_FILES: actionName = "SEARCH_FILES"; break;
            case SEARCH_FOLDERS: actionName = "SEARCH_FOLDERS"; break;
            case SEARCH_PAGES: actionName = "SEARCH_PAGES"; break;
            case SEARCH_TEMPLATES: actionName = "SEARCH_TEMPLATES"; break;
            case SEARCH_URL_MAPPINGS: actionName = "SEARCH_URL_MAPPINGS"; break;
            case UPDATE_COMPANY : actionName = "UPDATE_COMPANY"; break;
            case UPDATE_COMPANY_PROPERTY : actionName = "UPDATE_COMPANY_PROPERTY"; break;
            case UPDATE_COMPANY_PROPERTY_GROUP : actionName = "UPDATE_COMPANY_PROPERTY_GROUP"; break;
            case UPDATE_CONTACT : actionName = "UPDATE_CONTACT"; break;
            case UPDATE_CONTACT_LIST : actionName = "UPDATE_CONTACT_LIST"; break;
            case UPDATE_CONTACT_PROPERTY : actionName = "UPDATE_CONTACT_PROPERTY"; break;
            case UPDATE_CONTACT_PROPERTY_GROUP : actionName = "UPDATE_CONTACT_PROPERTY_GROUP"; break;
            case UPDATE_DEAL : actionName = "UPDATE_DEAL"; break;
            case UPDATE_DEAL_PROPERTY : actionName = "UPDATE_DEAL_PROPERTY"; break;
            case UPDATE_DEAL_PROPERTY_GROUP : actionName = "UPDATE_DEAL_PROPERTY_GROUP"; break;
            case UPDATE_FORM : actionName = "UPDATE_FORM"; break;
            case UPDATE_SETTING: actionName = "UPDATE_SETTING"; break;
            // Reached only by a constant added to the enum without a matching case here, which
            // then yields an empty name.
            default: break;
        }
        return actionName;
    }

    /**
     * Builds the endpoint by concatenating BASE_URL with a path chosen per action, and several
     * actions share one path. For instance, create, delete, select-by-ID and update of a company
     * all get the same companies collection URL, so nothing returned here tells them apart. Five
     * URLs contain the positional slot %1$s; the others are complete as returned, and NONE gives
     * an empty string.
     */
    public static String getUrl(ApiAction action)  {
        // Overwritten in every branch; the initial empty string is also what NONE and the default
        // branch end with.
        String fullUrl = "";

        switch (action) {
            // Filled with String.format(url, "42"), the slot gives a URL ending in
            // /contacts/v1/lists/42/add; left unformatted, the literal %1$s stays in the URL.
            case ADD_CONTACT_TO_LIST:
                // NOTE: String format needs to be applied as it takes a list ID as a parameter
                fullUrl = BASE_URL + "/contacts/v1/lists/%1$s/add";
                break;
            // The by-ID, delete and update actions get the bare collection URL with no ID or slot,
            // so no record identifier is part of what this method returns for them.
            case CREATE_COMPANY:
            case DELETE_COMPANY:
            case SELECT_ALL_COMPANIES:
            case SELECT_COMPANY_BY_ID:
            case UPDATE_COMPANY:
                fullUrl = BASE_URL + "/companies/v2/companies";
                break;
            // This path and the company group path below end with a slash, unlike the deal and
            // contact property paths; any text appended to them lands directly after that slash.
            case CREATE_COMPANY_PROPERTY:
            case SELECT_ALL_COMPANY_PROPERTIES:
                fullUrl = BASE_URL + "/companies/v2/properties/";
                break;
            case CREATE_COMPANY_PROPERTY_GROUP:
            case SELECT_ALL_COMPANY_PROPERTY_GROUPS:
                fullUrl = BASE_URL + "/companies/v2/groups/";
                break;
            // CREATE_CONTACT has a path of its own, while delete and update of a contact use the
            // /vid variant further down.
            case CREATE_CONTACT:
                fullUrl = BASE_URL + "/contacts/v1/contact";
                break;
            // SELECT_ALL_DEALS is not in this group; it has its own recent/modified path further
            // down.
            case CREATE_DEAL:
            case DELETE_DEAL:
            case SELECT_DEAL_BY_ID:
            case UPDATE_DEAL:
                fullUrl = BASE_URL + "/deals/v1/deal";
                break;
            case CREATE_DEAL_PROPERTY:
            case SELECT_ALL_DEAL_PROPERTIES:
            case SELECT_DEAL_PROPERTY_NAME:
                fullUrl = BASE_URL + "/deals/v1/properties";
                break;
            case CREATE_DEAL_PROPERTY_GROUP:
            case SELECT_ALL_DEAL_PROPERTY_GROUPS:
                fullUrl = BASE_URL + "/deals/v1/groups";
                break;
            case CREATE_CONTACT_LIST:
            case DELETE_CONTACT_LIST:
            case SELECT_ALL_CONTACT_LISTS:
            case UPDATE_CONTACT_LIST:
                fullUrl = BASE_URL + "/contacts/v1/lists";
                break;
            case CREATE_CONTACT_PROPERTY:
            case DELETE_CONTACT_PROPERTY:
            case SELECT_ALL_CONTACT_PROPERTIES:
            case SELECT_CONTACT_PROPERTY_NAME:
            case UPDATE_CONTACT_PROPERTY:
                fullUrl = BASE_URL + "/contacts/v1/properties";
                break;
            case CREATE_CONTACT_PROPERTY_GROUP:
            case DELETE_CONTACT_PROPERTY_GROUP:
            case SELECT_ALL_CONTACT_PROPERTY_GROUPS:
            case SELECT_CONTACT_PROPERTY_GROUPNAME:
            case SELECT_CONTACT_PROPERTY_GROUP_ID:
            case UPDATE_CONTACT_PROPERTY_GROUP:
                fullUrl = BASE_URL + "/contacts/v1/groups";
                break;
            case CREATE_FORM:
            case DELETE_FORM:
            case SELECT_ALL_FORMS:
            case SELECT_FORMS_ID:
            case UPDATE_FORM:
                fullUrl = BASE_URL + "/contacts/v1/forms";
                break;
            case CREATE_SETTING:
            case DELETE_SETTING:
            case SELECT_ALL_SETTINGS:
            case UPDATE_SETTING:
                fullUrl = BASE_URL + "/settings/v1/settings";
                break;
            case CREATE_SOCIAL_MEDIA_MESSAGE:
            case DELETE_SOCIAL_MEDIA_MESSAGE:
            case SELECT_ALL_SOCIAL_MEDIA_MESSAGES:
            case SELECT_SOCIAL_MEDIA_MESSAGE_ID:
                fullUrl = BASE_URL + "/broadcast/v1/broadcasts";
                break;
            case CREATE_WORKFLOW:
            case DELETE_WORKFLOW:
            case SELECT_ALL_WORKFLOWS:
            case SELECT_WORKFLOW_ID:
                fullUrl = BASE_URL + "/automation/v2/workflows";
                break;
            // The company property actions that work by name use this /named path, separate from
            // the create and list-all actions above.
            case DELETE_COMPANY_PROPERTY:
            case SELECT_COMPANY_PROPERTY_BY_NAME:
            case UPDATE_COMPANY_PROPERTY:
                fullUrl = BASE_URL + "/companies/v2/properties/named";
                break;
            case DELETE_COMPANY_PROPERTY_GROUP:
            case SELECT_COMPANY_PROPERTY_GROUP_BY_NAME:
            case UPDATE_COMPANY_PROPERTY_GROUP:
                fullUrl = BASE_URL + "/companies/v2/groups/named";
                break;
            case DELETE_CONTACT:
            case UPDATE_CONTACT:
                fullUrl = BASE_URL + "/contacts/v1/contact/vid";
                break;
            case DELETE_DEAL_PROPERTY:
            case UPDATE_DEAL_PROPERTY:
                fullUrl = BASE_URL + "/deals/v1/properties/named";
                break;
            // Both deal property group lookups, by group name and by group ID, share this /named
            // path together with delete and update.
            case DELETE_DEAL_PROPERTY_GROUP:
            case SELECT_DEAL_PROPERTY_GROUPNAME:
            case SELECT_DEAL_PROPERTY_GROUP_ID:
            case UPDATE_DEAL_PROPERTY_GROUP:
                fullUrl = BASE_URL + "/deals/v1/groups/named";
                break;
            case DELETE_EMAIL_SUBSCRIPTION:
            case SELECT_EMAIL_SUBSCRIPTION_TYPE:
            case SELECT_EMAIL_SUBSCRIPTIONS:
                fullUrl = BASE_URL + "/email/public/v1/subscriptions";
                break;
            case RECENT_CONTACTS:
                fullUrl = BASE_URL + "/contacts/v1/lists/recently_updated/contacts/recent";
                break;
            case REFRESH_OAUTH_TOKEN:
                fullUrl = BASE_URL + "/auth/v1/refresh";
                break;
            // As with the add action, String.format(url, "42") gives a URL ending in
            // /contacts/v1/lists/42/remove.
            case REMOVE_CONTACT_FROM_LIST:
                // NOTE: String format needs to be applied as it takes a list ID as a parameter
                fullUrl = BASE_URL + "/contacts/v1/lists/%1$s/remove";
                break;
            // Lists contacts across the whole account rather than one list; it pages with
            // vidOffset and count like the list-based contact actions.
            case SELECT_ALL_CONTACTS:
                fullUrl = BASE_URL + "/contacts/v1/lists/all/contacts/all";
                break;
            case SELECT_ALL_DEALS:
                fullUrl = BASE_URL + "/deals/v1/deal/recent/modified";
                break;
            case SELECT_ALL_EMAILCAMPAIGNS:
            case SELECT_EMAILCAMPAIGN_BY_ID:
                fullUrl = BASE_URL + "/email/public/v1/campaigns";
                break;
            case SELECT_ALL_SOCIAL_MEDIA_CHANNELS:
                fullUrl = BASE_URL + "/broadcast/v1/channels/setting/publish/current";
                break;
            case SELECT_BLOG_AUTHOR_BY_ID:
            case SEARCH_BLOG_AUTHORS:
                fullUrl = BASE_URL + "/blogs/v3/blog-authors";
                break;
            case SELECT_BLOG_BY_ID:
            case SEARCH_BLOGS:
                fullUrl = BASE_URL + "/content/api/v2/blogs";
                break;
            case SELECT_BLOG_TOPIC_BY_ID:
            case SEARCH_BLOG_TOPICS:
                fullUrl = BASE_URL + "/blogs/v3/topics";
                break;
            case SELECT_BLOG_POST_BY_ID:
            case SEARCH_BLOG_POSTS:
                fullUrl = BASE_URL + "/content/api/v2/blog-posts";
                break;
            case SELECT_COMMENT_BY_ID:
            case SEARCH_COMMENTS:
                fullUrl = BASE_URL + "/comments/v3/comments";
                break;
            case SELECT_CONTACT_EMAILS:
                fullUrl = BASE_URL + "/contacts/v1/contact/emails/batch";
                break;
            case SELECT_CONTACT_IDS:
                fullUrl = BASE_URL + "/contacts/v1/contact/vids/batch";
                break;
            case SELECT_CONTACT_LIST_IDS:
                fullUrl = BASE_URL + "/contacts/v1/lists/batch";
                break;
            case SELECT_CONTACT_STATISTICS:
                fullUrl = BASE_URL + "/contacts/v1/contacts/statistics";
                break;
            case SELECT_CONTACT_USERTOKENS:
                fullUrl = BASE_URL + "/contacts/v1/contact/utks/batch";
                break;
            case SELECT_CONTACTS_IN_LIST:
                // NOTE: String format needs to be applied as it takes a list ID as a parameter
                fullUrl = BASE_URL + "/contacts/v1/lists/%1$s/contacts/all";
                break;
            // String.format(url, "7") gives a URL ending in /companies/v2/companies/7/contacts.
            case SELECT_CONTACTS_IN_COMPANY:
                // NOTE: String format needs to be applied as it takes a company ID as a parameter
                fullUrl = BASE_URL + "/companies/v2/companies/%1$s/contacts";
                break;
            case SELECT_RECENT_CONTACTS_IN_LIST:
                // NOTE: String format needs to be applied as it takes a list ID as a parameter
                fullUrl = BASE_URL + "/contacts/v1/lists/%1$s/contacts/recent";
                break;
            case SELECT_DOMAIN_BY_ID:
            case SEARCH_DOMAINS:
                fullUrl = BASE_URL + "/content/api/v2/domains";
                break;
            case SELECT_EMAILCAMPAIGN_EVENTS:
            case SELECT_EMAILCAMPAIGN_EVENT_ID:
                fullUrl = BASE_URL + "/email/public/v1/events";
                break;
            case SELECT_DYNAMIC_CONTACT_LISTS:
                fullUrl = BASE_URL + "/contacts/v1/lists/dynamic";
                break;
            case SELECT_FILE_BY_ID:
            case SEARCH_FILES:
                fullUrl = BASE_URL + "/filemanager/api/v2/files";
                break;
            case SELECT_FOLDER_BY_ID:
            case SEARCH_FOLDERS:
                fullUrl = BASE_URL + "/filemanager/api/v2/folders";
                break;
            case SELECT_PAGE_BY_ID:
            case SEARCH_PAGES:
                fullUrl = BASE_URL + "/content/api/v2/pages";
                break;
            case SELECT_SOCIAL_MEDIA_CHANNEL_ID:
                fullUrl = BASE_URL + "/broadcast/v1/channels";
                break;
            case SELECT_STATIC_CONTACT_LISTS:
                fullUrl = BASE_URL + "/contacts/v1/lists/static";
                break;
            case SELECT_TEMPLATE_BY_ID:
            case SEARCH_TEMPLATES:
                fullUrl = BASE_URL + "/content/api/v2/templates";
                break;
            case SELECT_URL_MAPPING_BY_ID:
            case SEARCH_URL_MAPPINGS:
                fullUrl = BASE_URL + "/url-mappings/v3/url-mappings";
                break;
            case SEARCH_CONTACTS:
                fullUrl = BASE_URL + "/contacts/v1/search/query";
                break;
            // default sits before case NONE so that both share this branch; label order doesn't
            // affect matching. Every current constant other than NONE has a case above, so only
            // NONE reaches it.
            default:
            case NONE:
                fullUrl = "";
                break;
        }
        return fullUrl;
    }

    /**
     * Returns a JSON path, rooted at /json, to where the records sit in a response for the action.
     * Paged list actions point at their array member, such as /json/contacts, and anything not
     * listed gets the bare /json root. Several cases assign /json explicitly, which is the same
     * value as the default.
     */
    public static String getPath(ApiAction action)
            throws FunctionException {
        // Value for every action without a case below, including all create, update and delete
        // actions.
        String path = "/json"; // default

        switch (action) {
            // The same six contact-stream actions that page with vidOffset in getOffsetParamName.
            case RECENT_CONTACTS:
            case SELECT_ALL_CONTACTS:
            case SELECT_CONTACTS_IN_LIST:
            case SELECT_CONTACTS_IN_COMPANY:
            case SELECT_RECENT_CONTACTS_IN_LIST:
            case SEARCH_CONTACTS:
                path = "/json/contacts";
                break;
            case SELECT_ALL_CONTACT_LISTS:
            case SELECT_CONTACT_LIST_IDS:
            case SELECT_DYNAMIC_CONTACT_LISTS:
            case SELECT_STATIC_CONTACT_LISTS:
                path = "/json/lists";
                break;
            case SELECT_ALL_COMPANIES:
                path = "/json/companies";
                break;
            // Deals are read from a member named results rather than one named after deals.
            case SELECT_ALL_DEALS:
                path = "/json/results";
                break;
            // Both property-group-by-name lookups read the properties array inside the returned
            // group.
            case SELECT_CONTACT_PROPERTY_GROUPNAME:
            case SELECT_DEAL_PROPERTY_GROUPNAME:
                path = "/json/properties";
                break;
            // These cases assign the same value as the default, so removing them would not change
            // any result.
            case SELECT_DEAL_PROPERTY_NAME:
            case SELECT_ALL_DEAL_PROPERTIES:
            case SELECT_ALL_DEAL_PROPERTY_GROUPS:
                path = "/json";
                break;
            case SELECT_ALL_EMAILCAMPAIGNS:
                path = "/json/campaigns";
                break;
            case SELECT_EMAILCAMPAIGN_EVENTS:
                path = "/json/events";
                break;
            case SELECT_EMAIL_SUBSCRIPTION_TYPE:
                path = "/json/subscriptionDefinitions";
                break;
            case SELECT_EMAIL_SUBSCRIPTIONS:
                path = "/json/subscriptionStatuses";
                break;
            case SELECT_ALL_FORMS:
            case SELECT_ALL_SETTINGS:
                path = "/json";
                break;
            case SELECT_ALL_WORKFLOWS:
                path = "/json/workflows";
                break;
            case SELECT_ALL_COMPANY_PROPERTIES:
            case SELECT_ALL_COMPANY_PROPERTY_GROUPS:
            case SELECT_ALL_CONTACT_PROPERTIES:
            case SELECT_ALL_CONTACT_PROPERTY_GROUPS:
                path = "/json";
                break;
            case SELECT_ALL_SOCIAL_MEDIA_CHANNELS:
            case SELECT_ALL_SOCIAL_MEDIA_MESSAGES:
                path = "/json";
                break;
            case SELECT_CONTACT_EMAILS:
            case SELECT_CONTACT_IDS:
            case SELECT_CONTACT_USERTOKENS:
                // The batch lookups return an object keyed by id, email or user token rather than an array.
                // The wildcard selects every member value.
                path = "/json/*";
                break;
            // All the content searches read the objects member; SEARCH_CONTACTS is handled with
            // the contact actions above.
            case SEARCH_BLOGS:
            case SEARCH_BLOG_AUTHORS :
            case SEARCH_BLOG_POSTS :
            case SEARCH_BLOG_TOPICS :
            case SEARCH_COMMENTS :
            case SEARCH_DOMAINS :
            case SEARCH_FILES :
            case SEARCH_FOLDERS :
            case SEARCH_PAGES :
            case SEARCH_TEMPLATES :
            case SEARCH_URL_MAPPINGS :
                path = "/json/objects";
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Names the query parameter that carries the paging cursor. It returns vidOffset for the six
     * contact-stream actions, offset for the list, company, deal, campaign and content-search
     * actions, and an empty string for all other actions. An action can have an offset name
     * without a page size or count name: SELECT_ALL_COMPANIES gives "offset" here but -1 from
     * getPageSize.
     */
    public static String getOffsetParamName(ApiAction action) throws FunctionException {
        // An empty result means no offset parameter name is defined for the action.
        String offsetParamName = "";
        switch (action) {
            // These are the same six actions for which getPath returns /json/contacts.
            case RECENT_CONTACTS:
            case SELECT_ALL_CONTACTS:
            case SELECT_CONTACTS_IN_LIST:
            case SELECT_CONTACTS_IN_COMPANY:
            case SELECT_RECENT_CONTACTS_IN_LIST:
            case SEARCH_CONTACTS:
                offsetParamName = "vidOffset";
                break;
            // SELECT_ALL_COMPANIES, SELECT_ALL_DEALS and SELECT_ALL_EMAILCAMPAIGNS appear here but
            // not in getPageSize or getCountParamName.
            case SELECT_ALL_COMPANIES:
            case SELECT_ALL_CONTACT_LISTS:
            case SELECT_ALL_DEALS:
            case SELECT_ALL_EMAILCAMPAIGNS:
            case SELECT_DYNAMIC_CONTACT_LISTS:
            case SELECT_STATIC_CONTACT_LISTS:
            case SEARCH_BLOGS:
            case SEARCH_BLOG_AUTHORS:
            case SEARCH_BLOG_POSTS:
            case SEARCH_BLOG_TOPICS:
            case SEARCH_COMMENTS:
            case SEARCH_DOMAINS:
            case SEARCH_FILES:
            case SEARCH_FOLDERS:
            case SEARCH_PAGES:
            case SEARCH_TEMPLATES:
            case SEARCH_URL_MAPPINGS:
                offsetParamName = "offset";
                break;
            default:
                break;
        }
        return offsetParamName;
    }

    /**
     * Returns 100 for each paged action listed and -1 for the rest; -1 means no page size is
     * defined and is not a usable count. Every action that gets 100 here also has a count
     * parameter name and an offset parameter name, but the reverse doesn't hold for all actions.
     */
    public static int getPageSize(ApiAction action) throws FunctionException {
        // Value for actions not listed; being negative, it can't be mistaken for a real page size.
        int pageSize = -1;
        switch (action) {
            case RECENT_CONTACTS:
            case SELECT_ALL_CONTACT_LISTS:
            case SELECT_ALL_CONTACTS:
            case SELECT_CONTACTS_IN_LIST:
            case SELECT_DYNAMIC_CONTACT_LISTS:
            case SELECT_RECENT_CONTACTS_IN_LIST:
            case SELECT_STATIC_CONTACT_LISTS:
            case SEARCH_BLOGS:
            case SEARCH_BLOG_AUTHORS:
            case SEARCH_BLOG_POSTS :
            case SEARCH_BLOG_TOPICS:
            case SEARCH_COMMENTS:
            case SEARCH_CONTACTS:
            case SEARCH_DOMAINS:
            case SEARCH_FILES:
            case SEARCH_FOLDERS:
            case SEARCH_PAGES:
            case SEARCH_TEMPLATES:
            case SEARCH_URL_MAPPINGS:
                // One size shared by every paged action, so changing it changes the page size for
                // contact lists and content searches alike.
                pageSize = 100;
                break;
            default:
                break;
        }
        return pageSize;
    }

    /**
     * Names the query parameter that sets the page size. It returns count for the contact, list
     * and social-message actions, limit for the content searches, and an empty string otherwise.
     * Paired with getPageSize this gives, for example, count=100 for SELECT_ALL_CONTACTS and
     * limit=100 for SEARCH_FILES. SELECT_ALL_SOCIAL_MEDIA_MESSAGES gets count here while
     * getPageSize returns -1 for it.
     */
    public static String getCountParamName(ApiAction action) throws FunctionException {
        // Stays empty for actions that have no page-size parameter.
        String countParamName = "";
        switch (action) {
            case RECENT_CONTACTS:
            case SELECT_ALL_CONTACT_LISTS:
            case SELECT_ALL_CONTACTS:
            case SELECT_ALL_SOCIAL_MEDIA_MESSAGES:
            case SELECT_CONTACTS_IN_LIST:
            case SELECT_DYNAMIC_CONTACT_LISTS:
            case SELECT_RECENT_CONTACTS_IN_LIST:
            case SELECT_STATIC_CONTACT_LISTS:
            case SEARCH_CONTACTS:
                countParamName ="count";
                break;
            // Content searches use limit rather than count; their cursor name from
            // getOffsetParamName is offset.
            case SEARCH_BLOGS:
            case SEARCH_BLOG_AUTHORS:
            case SEARCH_BLOG_POSTS :
            case SEARCH_BLOG_TOPICS:
            case SEARCH_COMMENTS:
            case SEARCH_DOMAINS:
            case SEARCH_FILES:
            case SEARCH_FOLDERS:
            case SEARCH_PAGES:
            case SEARCH_TEMPLATES:
            case SEARCH_URL_MAPPINGS:
                countParamName ="limit";
                break;
            default:
                break;
        }
        return countParamName;
    }
}
