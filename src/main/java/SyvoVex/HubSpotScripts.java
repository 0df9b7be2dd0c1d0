/*
 * Builds, once per class initialization, a registry of embedded rsb script texts for one connector
 * and serves them by name. The static block fills connectorScripts, which maps an upper-cased
 * connector name to a table from upper-cased script file name to the complete script markup.
 * HUBSPOT is the only connector it adds, with 35 scripts: 31 ending in .RSD and 4 ending in .RSB.
 * Because the constructor is private, callers go through getInstance or getDefault. Each new
 * instance then gets either that shared inner table or an empty one of its own. getScript,
 * hasScript and getScriptNames only read the instance's table and upper-case any name they are
 * given, so lookups ignore case.
 */
package SyvoVex;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds the embedded RSBScript table and operation scripts per connector,
 * keyed by the upper-cased script name.
 */
public class HubSpotScripts {

	/**
	 * Maps an upper-cased connector name to that connector's script table. It is written only in
	 * the static block below and only read afterwards. Hashtable rejects null keys and values, and
	 * a second put under the same connector key would replace the first table. Being static, one
	 * map serves every instance in the class loader.
	 */
	private static Hashtable<String,Hashtable<String,String>> connectorScripts;

	static  {
	  // Runs once, when the class is initialized, and the JVM finishes it before any thread can
	  // run getInstance or getDefault, so a lookup never sees a half-filled map. Every entry is
	  // added here; no other code in this class writes to connectorScripts or to the inner tables.
	  connectorScripts = new Hashtable<String,Hashtable<String,String>>();


		// Inner table for the single connector, keyed by the script file name in upper case with
		// its .RSD or .RSB extension. It goes into connectorScripts before any script is added,
		// which is harmless because the map holds this same reference. Every later put below is
		// therefore visible through connectorScripts.get("HUBSPOT"). A duplicate key in a later
		// put would silently replace the earlier script text.
		Hashtable<String,String> scripts = new Hashtable<String,String>();
		// The key is upper-case. getInstance upper-cases its argument, so "HubSpot", "hubspot" and
		// "HUBSPOT" all reach this table.
		connectorScripts.put("HUBSPOT", scripts);

		// The table scripts below share this shape. Literal pieces are joined with + into one
		// string with no line breaks, so each piece carries its own leading spaces and escaped
		// double quotes. rsb:info lists one attr per column with xs:type, readonly, key or
		// required, other:outputname and here other:filters, whose operators are XML-escaped:
		// "=,&gt;,&gt;=,&lt;,&lt;=" reads as =, >, >=, <, <=. All 16 columns are read-only, Id is
		// the key, and only FullName, Slug and CreatedAt list operators. The single GET block
		// calls hubspotadoSelect and pushes each item of its output, out.
		scripts.put("BLOGAUTHORS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"BlogAuthors\" description=\"Retrieve the available blog authors in HubSpot.\">" + 
			"    <attr name=\"Id\"                  xs:type=\"long\"       readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"The id of the author.\"/>" + 
			"    <attr name=\"FullName\"            xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"full_name\"         other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"=\"                          desc=\"The first and last name of the blog author.\"/>" + 
			"    <attr name=\"CreatedAt\"           xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"created\"           other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"    desc=\"When the blog author was first created.\"/>" + 
			"    <attr name=\"Slug\"                xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"slug\"              other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"=\"                          desc=\"The path appended to the blog URL at which the author page will live.\"/>" + 
			"    <attr name=\"DeletedAt\"           xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"deleted_at\"        other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"When the author was deleted.\"/>" + 
			"    <attr name=\"Email\"               xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"email\"             other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"The email address of the blog author.\"/>" + 
			"    <attr name=\"FacebookProfile\"     xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"facebook\"          other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"The blog author's Facebook page.\"/>" + 
			"    <attr name=\"GooglePlusProfile\"   xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"google_plus\"       other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"The blog author's Google Plus profile.\"/>" + 
			"    <attr name=\"LinkedInProfile\"     xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"linkedin\"          other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"The blog author's LinkedIn profile\"/>" + 
			"    <attr name=\"TwitterProfile\"      xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"twitter\"           other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"The blog author's twitter handle.\"/>" + 
			"    <attr name=\"AvatarUrl\"           xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"gravatar_url\"      other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"A small photo or image of the blog author.\"/>" + 
			"    <attr name=\"UserId\"              xs:type=\"integer\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"user_id\"           other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"The HubSpot user id of the blog author.\"/>" + 
			"    <attr name=\"Username\"            xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"username\"          other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"The HubSpot username of the blog author.\"/>" + 
			"    <attr name=\"Website\"             xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"website\"           other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"The blog author's web site.\"/>" + 
			"    <attr name=\"UpdatedAt\"           xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"           other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"When the blog author was last updated.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"  xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// Read-only with a GET block only, like BLOGAUTHORS.RSD, but more columns list operators.
		// BlogAuthorId, CampaignId, ContentGroupId, IsArchived and Slug allow =. Name allows =,
		// LIKE and <>, the last written &lt;&gt;. CreatedAt, DeletedAt and UpdatedAt allow all
		// five comparisons, while the Id key lists none. Like every non-system .RSD script here,
		// it ends its columns with ExtraUrlParameters, the one column whose outputname is empty,
		// followed by a rows@next input. 16 columns in all.
		scripts.put("BLOGPOSTS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"BlogPosts\" description=\"Retrieve the available blog posts in HubSpot.\">" + 
			"    <attr name=\"Id\"                        xs:type=\"long\"       readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"\"                             desc=\"The id of the blog post.\"/>" + 
			"    <attr name=\"AuthorUserId\"              xs:type=\"long\"       readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"author_user_id\"             other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"\"                             desc=\"The HubSpot user id of the blog author.\"/>" + 
			"    <attr name=\"BlogAuthorId\"              xs:type=\"long\"       readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"blog_author_id\"             other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"=\"                            desc=\"The integer id of the blog author, look up via the blog authors end.\"/>" + 
			"    <attr name=\"CampaignId\"                xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"campaign\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"=\"                            desc=\"The guid of the marketing campaign this post is associated with.\"/>" + 
			"    <attr name=\"ContentGroupId\"            xs:type=\"long\"       readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"content_group_id\"           other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"=\"                            desc=\"The id of the blog that this post belongs to. Get the id by looking at the blog API.\"/>" + 
			"    <attr name=\"CreatedAt\"                 xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"created\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"      desc=\"When the post was first created.\"/>" + 
			"    <attr name=\"DeletedAt\"                 xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"deleted_at\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"      desc=\"When the post was deleted.\"/>" + 
			"    <attr name=\"IsArchived\"                xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"archived\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"=\"                            desc=\"If True, the post will not show up in your dashboard, although the post will still be live.\"/>" + 
			"    <attr name=\"Name\"                      xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"name\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"=,LIKE,&lt;&gt;\"              desc=\"The internal name of the blog post.\"/>" + 
			"    <attr name=\"Slug\"                      xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"slug\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"=\"                            desc=\"The path of the URL on which the post will live.\"/>" + 
			"    <attr name=\"UpdatedAt\"                 xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"      desc=\"When the post was last updated.\"/>" + 
			"    <attr name=\"PostSummary\"               xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"post_summary\"               other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"\"                             desc=\"The summary of the blog post that will appear on the main listing page.\"/>" + 
			"    <attr name=\"PostBody\"                  xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"post_body\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"\"                             desc=\"The HTML of the main post body.\"/>" + 
			"    <attr name=\"Url\"                       xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"url\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"\"                             desc=\"The full URL with domain and scheme to the blog post. Will return a 404 if the post is not yet published.\"/>" + 
			"    <attr name=\"Views\"                     xs:type=\"integer\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"views\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"\"                             desc=\"The number of views this post has.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"        xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"       other:filters=\"\"                             desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// Read-only, GET block only, 18 columns with Id as the long key. Only Name (=) and
		// CreatedAt (the five comparisons) list operators. Most of the remaining columns are
		// booleans or strings, with two integers for posts per listing page and per feed. Output
		// names are lower-case, underscore-separated forms of the column names; for example,
		// HTMLTitle maps to html_title and PostsPerRSSFeed maps to posts_per_rss_feed.
		scripts.put("BLOGS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Blogs\" description=\"Retrieve the available blogs in HubSpot.\">" + 
			"    <attr name=\"Id\"                             xs:type=\"long\"        readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"The id of the blog.\"/>" + 
			"    <attr name=\"Name\"                           xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"name\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                                       desc=\"The internal name of the blog.\"/>" + 
			"    <attr name=\"AllowComments\"                  xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"allow_comments\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"Are comments enabled for the blog.\"/>" + 
			"    <attr name=\"CommentShouldCreateContact\"     xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"comment_should_create_contact\"    other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"Boolean indicating if an email address that is not listed in your HubSpot contacts creates a comment, should this user be automatically added to your HubSpot contacts.\"/>" + 
			"    <attr name=\"CreatedAt\"                      xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"created\"                          other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"                 desc=\"When the post was first created.\"/>" + 
			"    <attr name=\"HTMLTitle\"                      xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"html_title\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"The title in the title attribute of the page, shows up in the browsers title bar and as the title in Google search results.\"/>" + 
			"    <attr name=\"Language\"                       xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"language\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"The language of the blog.\"/>" + 
			"    <attr name=\"PostsPerListingPage\"            xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"posts_per_listing_page\"           other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"The number of posts listed per page in the HTML viewable blog.\"/>" + 
			"    <attr name=\"PostsPerRSSFeed\"                xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"posts_per_rss_feed\"               other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"The number of posts listed per page in the RSS feed for the blog.\"/>" + 
			"    <attr name=\"PublicTitle\"                    xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"public_title\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"The header of the blog.\"/>" + 
			"    <attr name=\"RootURL\"                        xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"root_url\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"The full URL with domain and scheme to the blog post.\"/>" + 
			"    <attr name=\"ShowSocialLinkFacebook\"         xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"show_social_link_facebook\"        other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"Boolean indicating if a social link for Facebook should be displayed on the blog.\"/>" + 
			"    <attr name=\"ShowSocialLinkGoogle\"           xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"show_social_link_google_plus\"     other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"Boolean indicating if a social link for Google Plus should be displayed on the blog.\"/>" + 
			"    <attr name=\"ShowSocialLinkLinkedIn\"         xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"show_social_link_linkedin\"        other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"Boolean indicating if a social link for LinkedIn should be displayed on the blog.\"/>" + 
			"    <attr name=\"ShowSocialLinkTwitter\"          xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"show_social_link_twitter\"         other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"Boolean indicating if a social link for Twitter should be displayed on the blog.\"/>" + 
			"    <attr name=\"Slug\"                           xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"slug\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"The path of the URL on which the post will live.\"/>" + 
			"    <attr name=\"UpdatedAt\"                      xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"                          other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                        desc=\"When the post was last updated.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"             xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                                 other:isaggregate=\"false\"    other:relativexpath=\"\"     other:fitlers=\"\"                                        desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// Read-only, GET only, eight columns. Unlike BLOGAUTHORS.RSD and BLOGPOSTS.RSD, the Id key
		// here lists = as a filter, alongside Name and Slug. CreatedAt has the five comparisons,
		// while DeletedAt and UpdatedAt have none. Description is a plain string column with no
		// operators.
		scripts.put("BLOGTOPICS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"BlogTopics\" description=\"Retrieve the available blog topics in HubSpot.\">" + 
			"    <attr name=\"Id\"                 xs:type=\"long\"       readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"              other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                           desc=\"The blog topic id.\"/>" + 
			"    <attr name=\"CreatedAt\"          xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"created\"         other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"     desc=\"When the topic was created\"/>" + 
			"    <attr name=\"DeletedAt\"          xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"deleted_at\"      other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                            desc=\"When the topic was deleted.\"/>" + 
			"    <attr name=\"Description\"        xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"description\"     other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                            desc=\"A description of the topic.\"/>" + 
			"    <attr name=\"Name\"               xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"name\"            other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                           desc=\"The name of the topic.\"/>" + 
			"    <attr name=\"Slug\"               xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"slug\"            other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                           desc=\"How the topic will appear in the url.\"/>" + 
			"    <attr name=\"UpdatedAt\"          xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"         other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                            desc=\"When the topic was last updated.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\" xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                            desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// GET-only table whose output names are camelCase, for example PostId → contentId,
		// CreatedAt → createdAt and CommentAuthorEmail → commentAuthorEmail, rather than the
		// underscore style of the blog scripts. State lists = together with a values attribute
		// naming four states. Comment lists only LIKE, and PostId only =. No datetime column here
		// lists operators. The rows@next input has deeper indentation than elsewhere, which only
		// changes whitespace inside the joined string.
		scripts.put("COMMENTS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Comments\" description=\"Retrieve the available comments from your blog in HubSpot.\">" + 
			"    <attr name=\"Id\"                     xs:type=\"long\"       readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"The id of the comment.\"/>" + 
			"    <attr name=\"State\"                  xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"state\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                          desc=\"The current state of the comment.\"     values=\"APPROVED,SPAM,REJECTED,PENDING_MODERATION\"/>" + 
			"    <attr name=\"PostId\"                 xs:type=\"long\"       readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"contentId\"             other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                          desc=\"The id of the parent blog post.\"/>" + 
			"    <attr name=\"Comment\"                xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"comment\"               other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"LIKE\"                       desc=\"The full text of the comment.\"/>" + 
			"    <attr name=\"CommentAuthorEmail\"     xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"commentAuthorEmail\"    other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"Email address of the user submitting the comment.\"/>" + 
			"    <attr name=\"CommentAuthorName\"      xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"commentAuthorName\"     other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"Name of the user submitting the comment.\"/>" + 
			"    <attr name=\"ContentPermalink\"       xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"contentPermaLink\"      other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"A permanent link for the parent post of the comment.\"/>" + 
			"    <attr name=\"ContentTitle\"           xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"contentTitle\"          other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"The title of the parent post for the comment.\"/>" + 
			"    <attr name=\"CreatedAt\"              xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"createdAt\"             other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"When the comment was made.\"/>" + 
			"    <attr name=\"DeletedAt\"              xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"deletedAt\"             other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"When the comment was deleted.\"/>" + 
			"    <attr name=\"FirstName\"              xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"firstName\"             other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"The first name of the user who made the comment.\"/>" + 
			"    <attr name=\"LastName\"               xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"lastName\"              other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"The last name of the user who made the comment.\"/>" + 
			"    <attr name=\"UserEmail\"              xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"userEmail\"             other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"Email address of the user submitting the comment.\"/>" + 
			"    <attr name=\"UserUrl\"                xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"userUrl\"               other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"A url to the user's website if available.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"     xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                           desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"        <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// The first read-write script. It defines GET, POST, MERGE and DELETE blocks calling
		// hubspotadoSelect, hubspotadoInsert, hubspotadoUpdate and hubspotadoDelete, and each
		// block pushes its out items. No column has other:filters. Name is the key but has
		// readonly false. FieldType, Type and GroupName are required, and FieldType and Type carry
		// values lists whose entries are separated by a comma and a space. OptionsAggregate is the
		// only column with isaggregate true, mapping relativexpath /options. ExtraUrlParameters
		// stays readonly.
		scripts.put("COMPANYPROPERTIES.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"CompanyProperties\" description=\"Company properties are the standard and custom pieces of field data that appear in HubSpot.\">" + 
			"    <attr name=\"Name\"                             xs:type=\"string\"      readonly=\"false\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"name\"                              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the contact property. The name must contain only lowercase alphabetical characters and numbers and must start with a lowercase alphabetical character.\"/>" + 
			"    <attr name=\"Label\"                            xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"label\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The human readable label for the company property that will display in the HubSpot UI.\"/>" + 
			"    <attr name=\"FieldType\"                        xs:type=\"string\"      readonly=\"false\"     required=\"true\"       other:selectname=\"\"          other:outputname=\"fieldType\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The type of field that will display on the screen for the company property.\"    values=\"textarea, select, text, date, file, number, radio, booleancheckbox, checkbox\"/>" + 
			"    <attr name=\"Type\"                             xs:type=\"string\"      readonly=\"false\"     required=\"true\"       other:selectname=\"\"          other:outputname=\"type\"                              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The stored machine type for the company property.\"    values=\"string, number, bool, datetime, enumeration\"/>" + 
			"    <attr name=\"GroupName\"                        xs:type=\"string\"      readonly=\"false\"     required=\"true\"       other:selectname=\"\"          other:outputname=\"groupName\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The group the company property is a part of.\"/>" + 
			"    <attr name=\"Description\"                      xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"description\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A description of what the property is for.\"/>" + 
			"    <attr name=\"DisplayMode\"                      xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"displayMode\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"How the property will be displayed.\"/>" + 
			"    <attr name=\"DisplayOrder\"                     xs:type=\"integer\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"displayOrder\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The order in which the property should be displayed in relation to other properties in the same group.\"/>" + 
			"    <attr name=\"ExternalOptions\"                  xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"externalOptions\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if there are external options associate with the company property.\"/>" + 
			"    <attr name=\"IsFormField\"                      xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"formField\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is a field that is part of a form.\"/>" + 
			"    <attr name=\"IsCalculated\"                     xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"calculated\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is calculated.\"/>" + 
			"    <attr name=\"IsHidden\"                         xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"hidden\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is hidden.\"/>" + 
			"    <attr name=\"IsHubspotDefined\"                 xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"hubspotDefined\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is defined by HubSpot.\"/>" + 
			"    <attr name=\"MutableDefinitionNotDeletable\"    xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"mutableDefinitionNotDeletable\"     other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property can be modified but not deleted.\"/>" + 
			"    <attr name=\"ReadOnlyDefinition\"               xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"readonlyDefinition\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the definition for the property is read only.\"/>" + 
			"    <attr name=\"ReadOnlyValue\"                    xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"readonlyValue\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the value of the property is read only.\"/>" + 
			"    <attr name=\"OptionsAggregate\"                 xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"options\"                           other:isaggregate=\"true\"     other:relativexpath=\"/options\"                                      desc=\"An aggregate of additional options for the property. Will have a value if the FieldType is radio, checkbox, or booleancheckbox.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"               xs:type=\"string\"      readonly=\"true\"      required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                                  other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");
		
		// Four columns and all four method blocks. Name is the writable key, and DisplayName and
		// DisplayOrder are required, with DisplayOrder typed integer. CONTACTPROPERTYGROUPS.RSD
		// and DEALPROPERTYGROUPS.RSD repeat these four columns and the same four-block tail. Of
		// the three, only the contact variant marks Name readonly.
		scripts.put("COMPANYPROPERTYGROUPS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"CompanyPropertyGroups\" description=\"Company property groups in HubSpot offer a way of organizing individual types of properties for companies. Each company property must belong to a property group.\">" + 
			"    <attr name=\"Name\"                               xs:type=\"string\"      readonly=\"false\"    key=\"true\"           other:selectname=\"\"                               other:outputname=\"name\"                                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the contact property group.\"/>" + 
			"    <attr name=\"DisplayName\"                        xs:type=\"string\"      readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"displayName\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The display name of the contact group.\"/>" + 
			"    <attr name=\"DisplayOrder\"                       xs:type=\"integer\"     readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"displayOrder\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The numerical order of the contact group with respect to other contact groups.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"                 xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"\"                                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"        <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");
		
		// Read-write with all four blocks. ListId is the read-only long key. Name, IsDynamic and
		// FiltersAggregate are required, and FiltersAggregate is an aggregate mapped to /filters.
		// Several read-only columns use outputnames with a metadata_ prefix, such as metadata_size
		// for ListSize and metadata_processing for ProcessingState. The timestamps use
		// all-lower-case createdat and updatedat. No column lists other:filters.
		scripts.put("CONTACTLISTS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"ContactLists\" description=\"Contact lists in HubSpot can be used to group together contacts with similar characteristics.\">" + 
			"    <attr name=\"ListId\"                               xs:type=\"long\"        readonly=\"true\"     key=\"true\"           other:selectname=\"\"                               other:outputname=\"listid\"                                  other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"The unique id of the list.\"/>" + 
			"    <attr name=\"Name\"                                 xs:type=\"string\"      readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"name\"                                    other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"The name of the contact list.\"/>" + 
			"    <attr name=\"CreatedAt\"                            xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"createdat\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"When the contact list was created.\"/>" + 
			"    <attr name=\"UpdatedAt\"                            xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"updatedat\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"When the contact list was last updated.\"/>" + 
			"    <attr name=\"IsDynamic\"                            xs:type=\"boolean\"     readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"dynamic\"                                 other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"A boolean indicating if the contact list is dynamic.\"/>" + 
			"    <attr name=\"FiltersAggregate\"                     xs:type=\"string\"      readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"filters\"                                 other:isaggregate=\"true\"     other:relativexpath=\"/filters\"      desc=\"An aggregate of filters that a dynamic contact list uses to determine if a newly created contact should be added to the list.\"/>" + 
			"    <attr name=\"InternalListId\"                       xs:type=\"long\"        readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"internallistid\"                          other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"An internal id for the contact list.\"/>" + 
			"    <attr name=\"LastProcessingStateChangeAt\"          xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"metadata_lastprocessingstatechangeat\"    other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"Metadata describing when the last processing state was changed.\"/>" + 
			"    <attr name=\"ProcessingState\"                      xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"metadata_processing\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"Metadata indicating the current stage of processing.\"/>" + 
			"    <attr name=\"LastSizeChangeAt\"                     xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"metadata_lastsizechangeat\"               other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"Metadata describing when the last time the contact list size was changed.\"/>" + 
			"    <attr name=\"ListSize\"                             xs:type=\"integer\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"metadata_size\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"Metadata indicating the size of the contact list.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"                   xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"\"                                        other:isaggregate=\"false\"    other:relativexpath=\"\"              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// Same four blocks and column pattern as COMPANYPROPERTIES.RSD, with three differences in
		// the column set. IsFavorited and FavoritedOrder are added, IsHubspotDefined is absent,
		// and the FieldType values list has no booleancheckbox. Name is again the writable key,
		// and FieldType, Type and GroupName are required. OptionsAggregate maps /options.
		scripts.put("CONTACTPROPERTIES.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"ContactProperties\" description=\"Contact properties are the standard and custom pieces of field data that appear in HubSpot.\">" + 
			"    <attr name=\"Name\"                             xs:type=\"string\"      readonly=\"false\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"name\"                              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the contact property. The name must contain only lowercase alphabetical characters and numbers and must start with a lowercase alphabetical character.\"/>" + 
			"    <attr name=\"Label\"                            xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"label\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The human readable label for the contact property that will display in the HubSpot UI.\"/>" + 
			"    <attr name=\"FieldType\"                        xs:type=\"string\"      readonly=\"false\"     required=\"true\"       other:selectname=\"\"          other:outputname=\"fieldType\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The type of field that will display on the screen for the company property.\"    values=\"textarea, select, text, date, file, number, radio, checkbox\"/>" + 
			"    <attr name=\"Type\"                             xs:type=\"string\"      readonly=\"false\"     required=\"true\"       other:selectname=\"\"          other:outputname=\"type\"                              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The stored machine type for the company property.\"    values=\"string, number, bool, datetime, enumeration\"/>" + 
			"    <attr name=\"GroupName\"                        xs:type=\"string\"      readonly=\"false\"     required=\"true\"       other:selectname=\"\"          other:outputname=\"groupName\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The group the company property is a part of.\"/>" + 
			"    <attr name=\"Description\"                      xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"description\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A description of what the property is for.\"/>" + 
			"    <attr name=\"DisplayMode\"                      xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"displayMode\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"How the property will be displayed.\"/>" + 
			"    <attr name=\"DisplayOrder\"                     xs:type=\"integer\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"displayOrder\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The order in which the property should be displayed in relation to other properties in the same group.\"/>" + 
			"    <attr name=\"ExternalOptions\"                  xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"externalOptions\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if there are external options associate with the company property.\"/>" + 
			"    <attr name=\"IsFormField\"                      xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"formField\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is a field that is part of a form.\"/>" + 
			"    <attr name=\"IsCalculated\"                     xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"calculated\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is calculated.\"/>" + 
			"    <attr name=\"IsHidden\"                         xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"hidden\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is hidden.\"/>" + 
			"    <attr name=\"IsFavorited\"                      xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"favorited\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is favorited.\"/>" + 
			"    <attr name=\"FavoritedOrder\"                   xs:type=\"integer\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"favoritedOrder\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The favorited order for this property.\"/>" +
			"    <attr name=\"MutableDefinitionNotDeletable\"    xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"mutableDefinitionNotDeletable\"     other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property can be modified but not deleted.\"/>" + 
			"    <attr name=\"ReadOnlyDefinition\"               xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"readonlyDefinition\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the definition for the property is read only.\"/>" + 
			"    <attr name=\"ReadOnlyValue\"                    xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"readonlyValue\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the value of the property is read only.\"/>" + 
			"    <attr name=\"OptionsAggregate\"                 xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"options\"                           other:isaggregate=\"true\"     other:relativexpath=\"/options\"                                      desc=\"An aggregate of additional options for the property. Will have a value if the FieldType is radio, checkbox, or booleancheckbox.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"               xs:type=\"string\"      readonly=\"true\"      required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                                  other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");
		
		// Same four columns and four method blocks as COMPANYPROPERTYGROUPS.RSD. The one
		// difference is that the Name key is marked readonly true here; DisplayName and
		// DisplayOrder stay writable and required.
		scripts.put("CONTACTPROPERTYGROUPS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"ContactPropertyGroups\" description=\"Contact property groups in HubSpot offer a way of organizing individual types of properties for contacts. Each contact property must belong to a property group.\">" + 
			"    <attr name=\"Name\"                               xs:type=\"string\"      readonly=\"true\"     key=\"true\"           other:selectname=\"\"                               other:outputname=\"name\"                                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the contact property group.\"/>" + 
			"    <attr name=\"DisplayName\"                        xs:type=\"string\"      readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"displayName\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The display name of the contact group.\"/>" + 
			"    <attr name=\"DisplayOrder\"                       xs:type=\"integer\"     readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"displayOrder\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The numerical order of the contact group with respect to other contact groups.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"                 xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"\"                                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"        <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");
		
		// Follows the properties pattern with all four blocks. It adds IsDeleted and
		// IsHubspotDefined as read-only columns, plus ShowCurrencySymbol and OptionsUpdatable,
		// whose outputname is optionsAreMutable. It has no IsFavorited or FavoritedOrder. Its
		// FieldType values match the contact version, without booleancheckbox, and
		// OptionsAggregate again maps /options as an aggregate.
		scripts.put("DEALPROPERTIES.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"DealProperties\" description=\"Deal properties are the standard and custom pieces of field data that appear in HubSpot.\">" + 
			"    <attr name=\"Name\"                             xs:type=\"string\"      readonly=\"false\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"name\"                              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the contact property. The name must contain only lowercase alphabetical characters and numbers and must start with a lowercase alphabetical character.\"/>" + 
			"    <attr name=\"Label\"                            xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"label\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The human readable label for the contact property that will display in the HubSpot UI.\"/>" + 
			"    <attr name=\"FieldType\"                        xs:type=\"string\"      readonly=\"false\"     required=\"true\"       other:selectname=\"\"          other:outputname=\"fieldType\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The type of field that will display on the screen for the company property.\"    values=\"textarea, select, text, date, file, number, radio, checkbox\"/>" + 
			"    <attr name=\"Type\"                             xs:type=\"string\"      readonly=\"false\"     required=\"true\"       other:selectname=\"\"          other:outputname=\"type\"                              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The stored machine type for the company property.\"    values=\"string, number, bool, datetime, enumeration\"/>" + 
			"    <attr name=\"GroupName\"                        xs:type=\"string\"      readonly=\"false\"     required=\"true\"       other:selectname=\"\"          other:outputname=\"groupName\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The group the company property is a part of.\"/>" + 
			"    <attr name=\"Description\"                      xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"description\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A description of what the property is for.\"/>" + 
			"    <attr name=\"DisplayMode\"                      xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"displayMode\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"How the property will be displayed.\"/>" + 
			"    <attr name=\"DisplayOrder\"                     xs:type=\"integer\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"displayOrder\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The order in which the property should be displayed in relation to other properties in the same group.\"/>" + 
			"    <attr name=\"ExternalOptions\"                  xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"externalOptions\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if there are external options associate with the company property.\"/>" + 
			"    <attr name=\"IsFormField\"                      xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"formField\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is a field that is part of a form.\"/>" + 
			"    <attr name=\"IsCalculated\"                     xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"calculated\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is calculated.\"/>" + 
			"    <attr name=\"IsHidden\"                         xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"hidden\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is hidden.\"/>" +
			"    <attr name=\"IsDeleted\"                        xs:type=\"boolean\"     readonly=\"true\"      required=\"false\"      other:selectname=\"\"          other:outputname=\"deleted\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property has been deleted.\"/>" + 
			"    <attr name=\"IsHubspotDefined\"                 xs:type=\"boolean\"     readonly=\"true\"      required=\"false\"      other:selectname=\"\"          other:outputname=\"hubspotDefined\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property is defined by HubSpot.\"/>" + 
			"    <attr name=\"ShowCurrencySymbol\"               xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"showCurrencySymbol\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the currency symbol should be shown. Only applicable for numbers.\"/>" + 
			"    <attr name=\"MutableDefinitionNotDeletable\"    xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"mutableDefinitionNotDeletable\"     other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the property can be modified but not deleted.\"/>" + 
			"    <attr name=\"ReadOnlyDefinition\"               xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"readonlyDefinition\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the definition for the property is read only.\"/>" + 
			"    <attr name=\"ReadOnlyValue\"                    xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"readonlyValue\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the value of the property is read only.\"/>" + 
			"    <attr name=\"OptionsUpdatable\"                 xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"optionsAreMutable\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the options can be modified.\"/>" + 
			"    <attr name=\"OptionsAggregate\"                 xs:type=\"string\"      readonly=\"false\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"options\"                           other:isaggregate=\"true\"     other:relativexpath=\"/options\"                                      desc=\"An aggregate of additional options for the property. Will have a value if the FieldType is radio, checkbox, or booleancheckbox.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"               xs:type=\"string\"      readonly=\"true\"      required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                                  other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");
		
		// The four group columns with all four blocks and a writable Name key, as in
		// COMPANYPROPERTYGROUPS.RSD. The title in rsb:info is DealPropertyGroups.
		scripts.put("DEALPROPERTYGROUPS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"DealPropertyGroups\" description=\"Contact property groups in HubSpot offer a way of organizing individual types of properties for contacts. Each contact property must belong to a property group.\">" + 
			"    <attr name=\"Name\"                               xs:type=\"string\"      readonly=\"false\"    key=\"true\"           other:selectname=\"\"                               other:outputname=\"name\"                                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the contact property group.\"/>" + 
			"    <attr name=\"DisplayName\"                        xs:type=\"string\"      readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"displayName\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The display name of the contact group.\"/>" + 
			"    <attr name=\"DisplayOrder\"                       xs:type=\"integer\"     readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"displayOrder\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The numerical order of the contact group with respect to other contact groups.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"                 xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"\"                                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"        <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// GET-only and read-only, 16 columns. Id, Domain, IsResolving and PrimarySitePage list =,
		// and CreatedAt lists the five comparisons. The other boolean columns list no operators.
		// SecondaryToDomain and Domain are the string columns; the rest are ids, timestamps or
		// booleans.
		scripts.put("DOMAINS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Domains\" description=\"Retrieve the available domains in HubSpot.\">" + 
			"    <attr name=\"Id\"                            xs:type=\"long\"       readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                         desc=\"The id of the domain.\"/>" + 
			"    <attr name=\"CreatedAt\"                     xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"created\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"   desc=\"When the domain was first created.\"/>" + 
			"    <attr name=\"Domain\"                        xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"domain\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                         desc=\"The actual domain or subdomain.\"/>" + 
			"    <attr name=\"IsAnyPrimary\"                  xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_any_primary\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"True if this domain is primary for any category.\"/>" + 
			"    <attr name=\"IsDNSCorrect\"                  xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_dns_correct\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"True if DNS for this domain is optimally configured for use with HubSpot.\"/>" + 
			"    <attr name=\"IsLegacyDomain\"                xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_legacy_domain\"               other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"True is this domain is setup for use with the classic CMS.\"/>" + 
			"    <attr name=\"IsResolving\"                   xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_resolving\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                         desc=\"True if this domain is pointing to HubSpot servers.\"/>" + 
			"    <attr name=\"ManuallyMarkedAsResolving\"     xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"manually_marked_as_resolving\"   other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"True if a user manually marked this domain as resolving. This is needed when their is some unique setup or proxy server involved, and the COS can not automatically detect if the domain is properly resolving.\"/>" + 
			"    <attr name=\"PrimaryBlogPost\"               xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"primary_blog_post\"              other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"True if this domain is primary for COS blog posts.\"/>" + 
			"    <attr name=\"PrimaryEmail\"                  xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"primary_email\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"True if this domain is primary for viewing emails as web page.\"/>" + 
			"    <attr name=\"PrimaryLandingPage\"            xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"primary_landing_page\"           other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"True if this domain is primary for COS landing pages.\"/>" + 
			"    <attr name=\"PrimaryLegacyPage\"             xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"primary_legacy_page\"            other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"True if this domain is primary for the classic CMS.\"/>" + 
			"    <attr name=\"PrimarySitePage\"               xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"primary_site_page\"              other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                         desc=\"True if this domain is primary for COS site pages.\"/>" + 
			"    <attr name=\"SecondaryToDomain\"             xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"secondary_to_domain\"            other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"The name of the domain that this domain redirects to. Only set for non-primary domains.\"/>" + 
			"    <attr name=\"UpdatedAt\"                     xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"When the domain was last updated.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"            xs:type=\"string\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"          other:outputname=\"\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"        <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// Defines only a GET block. Id, a string key, and ExtraUrlParameters are the columns
		// marked readonly. No column lists other:filters. Type has a values list of event kinds.
		// Several outputnames join two words with an underscore, such as browser_family,
		// location_city and sentBy_created, while others are camelCase, such as emailCampaignId
		// for CampaignId.
		scripts.put("EMAILCAMPAIGNEVENTS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"EmailCampaignEvents\" description=\"The events associated with an email campaign or a recipient.\">" + 
			"    <attr name=\"Id\"                            xs:type=\"string\"      readonly=\"true\"     key=\"true\"           other:selectname=\"\"          other:outputname=\"id\"                                 other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The Id of the email campaign event.\"/>" + 
			"    <attr name=\"RecipientEmail\"                xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"recipient\"                          other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Email address of the recipient associated with the event.\"/>" + 
			"    <attr name=\"CampaignId\"                    xs:type=\"long\"        readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"emailCampaignId\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Campaign id of the email campaign associated with the event.\"/>" + 
			"    <attr name=\"AppId\"                         xs:type=\"long\"        readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"appId\"                              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An Id referencing the HubSpot Application which sent the email message.\"/>" + 
			"    <attr name=\"AppName\"                       xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"appName\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the HubSpot Application which sent the email message. Note that this is a derived value, and may be modified at any time.\"/>" + 
			"    <attr name=\"CreatedAt\"                     xs:type=\"datetime\"    readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"created\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"When this event was created.\"/>" + 
			"    <attr name=\"DeviceType\"                    xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"deviceType\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The type of device used that triggered the event if avialable.\"/>" + 
			"    <attr name=\"HMID\"                          xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"hmid\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A randomly-generated Id which corresponds to the header 'X-HubSpot-MID' in the email message.\"/>" + 
			"    <attr name=\"IPAddress\"                     xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"ipAddress\"                          other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The IP address where the event originated.\"/>" + 
			"    <attr name=\"Referer\"                       xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"referer\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The URL of the webpage that linked to the URL clicked. Whether this is provided, and what its value is, is determined by the recipient's email client.\"/>" + 
			"    <attr name=\"Type\"                          xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"type\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The type of event.\" values=\"SENT,DROPPED,PROCESSED,DELIVERED,DEFERRED,BOUNC,OPEN,CLICK,PRINT,FORWARD,STATUSCHANGE,SPAMREPORT\"/>" + 
			"    <attr name=\"Url\"                           xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"url\"                                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The URL within the message that the recipient clicked.\"/>" + 
			"    <attr name=\"UserAgent\"                     xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"userAgent\"                          other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The user agent responsible for the event.\"/>" + 
			"    <attr name=\"BrowserFamily\"                 xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"browser_family\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The family of the browser that serviced the event.\"/>" + 
			"    <attr name=\"BrowserName\"                   xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"browser_name\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of browser that serviced the event.\"/>" + 
			"    <attr name=\"BrowserProducer\"               xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"browser_producer\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The producer of browser that serviced the event.\"/>" + 
			"    <attr name=\"BrowserProducerUrl\"            xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"browser_producerUrl\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A url to the producer of the browser if available.\"/>" + 
			"    <attr name=\"BrowserType\"                   xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"browser_type\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The type of browser that produced the event.\"/>" + 
			"    <attr name=\"BrowserUrl\"                    xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"browser_url\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A url to an entry describing the browser if available.\"/>" + 
			"    <attr name=\"BrowserVersion\"                xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"browser_version\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The versionof browser used.\"/>" + 
			"    <attr name=\"LocationCity\"                  xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"location_city\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The city where the event occurred.\"/>" + 
			"    <attr name=\"LocationCountry\"               xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"location_country\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The country where the event occurred.\"/>" + 
			"    <attr name=\"LocationState\"                 xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"location_state\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The state where the event occurred.\"/>" + 
			"    <attr name=\"SentByCreatedAt\"               xs:type=\"datetime\"    readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"sentBy_created\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"When the email was sent.\"/>" + 
			"    <attr name=\"SentById\"                      xs:type=\"string\"      readonly=\"false\"    required=\"false\"     other:selectname=\"\"          other:outputname=\"sentBy_id\"                          other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The Id which uniquely identifies the email message's SENT event.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"            xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"          other:outputname=\"\"                                   other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// All four blocks. Id is the read-only long key, and AppName is the only writable column,
		// marked required. Every other column is readonly, including those whose outputnames start
		// with counters_ or num and the processing timestamps. No filters are listed.
		scripts.put("EMAILCAMPAIGNS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"EmailCampaigns\" description=\"Email campaigns in HubSpot allow you to keep track of and update email marketing campaigns. This table allows you to create, update, and delete your email campaigns in HubSpot.\">" + 
			"    <attr name=\"Id\"                               xs:type=\"long\"        readonly=\"true\"     key=\"true\"           other:selectname=\"\"                               other:outputname=\"id\"                                      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The Id of the email campaign.\"/>" + 
			"    <attr name=\"AppName\"                          xs:type=\"string\"      readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"appName\"                                 other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the app associated with the email campaign.\"/>" + 
			"    <attr name=\"AppId\"                            xs:type=\"long\"        readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"appId\"                                   other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The Id of the app associated with the email campaign.\"/>" + 
			"    <attr name=\"LastUpdatedTime\"                  xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"lastUpdatedTime\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"When the email campaign was lasted updated.\"/>" + 
			"    <attr name=\"Name\"                             xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"name\"                                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the campaign.\"/>" + 
			"    <attr name=\"ContentId\"                        xs:type=\"long\"        readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"contentId\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The ContentId of the email campaign.\"/>" + 
			"    <attr name=\"NumberDelivered\"                  xs:type=\"integer\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"counters_delivered\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number delivered.\"/>" + 
			"    <attr name=\"NumberOpen\"                       xs:type=\"integer\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"counters_open\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number open.\"/>" + 
			"    <attr name=\"NumberProcessed\"                  xs:type=\"integer\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"counters_processed\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number processed.\"/>" + 
			"    <attr name=\"NumberSent\"                       xs:type=\"integer\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"counters_sent\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number sent.\"/>" + 
			"    <attr name=\"NumberClick\"                      xs:type=\"integer\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"counters_click\"                          other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number of clicks.\"/>" + 
			"    <attr name=\"NumberIncluded\"                   xs:type=\"integer\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"numIncluded\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number included.\"/>" + 
			"    <attr name=\"NumberQueued\"                     xs:type=\"integer\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"numQueued\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number queued.\"/>" + 
			"    <attr name=\"ProcessingState\"                  xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"processingState\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The processing state of the email campaign.\"/>" + 
			"    <attr name=\"Type\"                             xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"type\"                                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The type of email campaign.\"/>" + 
			"    <attr name=\"SubType\"                          xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"subType\"                                 other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The subtype of the email campaign.\"/>" + 
			"    <attr name=\"Subject\"                          xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"subject\"                                 other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The subject of the email campaign.\"/>" + 
			"    <attr name=\"LastProcessingStartedAt\"          xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"lastProcessingStartedAt\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Last date the email campaign last began processing at.\"/>" + 
			"    <attr name=\"LastProcessingFinishedAt\"         xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"lastProcessingFinishedAt\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"When the email campaign last finished processing at.\"/>" + 
			"    <attr name=\"LastProcessingStateChangeAt\"      xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"lastProcessingStateChangeAt\"             other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The last time the email campaign's processing state changed.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"               xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"\"                                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// The only script here with two columns marked key: Email and SubscriptionId, the latter
		// with outputname id. It defines GET and DELETE blocks only. Its description says an email
		// must be specified to return results and that subscriptions are removed by deleting them.
		// IsSubscribed is marked both required and readonly.
		scripts.put("EMAILSUBSCRIPTIONS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"EmailSubscriptions\" description=\"The subscription types a given email is subscribed to. An email must be specified to return results. Subscriptions may be removed by deleting them.\">" + 
			"    <attr name=\"Email\"                                xs:type=\"string\"      readonly=\"true\"     key=\"true\"           other:selectname=\"\"                               other:outputname=\"email\"                                 other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The email address which has been subscribed.\"/>" + 
			"    <attr name=\"SubscriptionId\"                       xs:type=\"long\"        readonly=\"false\"    key=\"true\"           other:selectname=\"\"                               other:outputname=\"id\"                                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The id of the subscription type.\"/>" + 
			"    <attr name=\"IsSubscribed\"                         xs:type=\"boolean\"     readonly=\"true\"     required=\"true\"      other:selectname=\"\"                               other:outputname=\"subscribed\"                            other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Boolean indicating if the customer is subscribed.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"                   xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"\"                                      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// GET only, with five columns: the long Id key, Name and Description (both writable and
		// required), and the read-only IsActive and ExtraUrlParameters.
		scripts.put("EMAILSUBSCRIPTIONTYPES.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"EmailSubscriptionTypes\" description=\"A list of email subscription types for a HubSpot hub.\">" + 
			"    <attr name=\"Id\"                               xs:type=\"long\"        readonly=\"true\"     key=\"true\"           other:selectname=\"\"                               other:outputname=\"id\"                                  other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The Id of the email subscription type.\"/>" + 
			"    <attr name=\"Name\"                             xs:type=\"string\"      readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"name\"                                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the email subscription type.\"/>" + 
			"    <attr name=\"IsActive\"                         xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"active\"                              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"Whether or not the email subscription type is active.\"/>" + 
			"    <attr name=\"Description\"                      xs:type=\"string\"      readonly=\"false\"    required=\"true\"      other:selectname=\"\"                               other:outputname=\"description\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A description for the email subscription type.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"               xs:type=\"string\"      readonly=\"true\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"\"                                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// GET-only, read-only, 21 columns. Type lists = and <> plus a values list of four file
		// kinds. Name lists = and LIKE. Id, AltKey, IsArchived, Extension and FolderId list =, and
		// CreatedAt and DeletedAt list the five comparisons. Version is typed double. Height and
		// Width are integers, which their descriptions say apply to images only.
		scripts.put("FILES.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Files\" description=\"Retrieves information about the available files in HubSpot.\">" + 
			"    <attr name=\"Id\"                     xs:type=\"long\"        readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                                      desc=\"The unique id of the file.\"/>" + 
			"    <attr name=\"Name\"                   xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"name\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=,LIKE\"                                 desc=\"The internal name of the file.\"/>" + 
			"    <attr name=\"FriendlyUrl\"            xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"friendly_url\"               other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"A full url to the file that can be used from a web browser to view or download the file.\"/>" + 
			"    <attr name=\"AltKey\"                 xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"alt_key\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                                      desc=\"An alternative file key. This is used for creationg the 'alt_url', which is a url for the file that does not include the file id. This is useful if you need to upload a collection of files where their relative location needs to preserved.\"/>" + 
			"    <attr name=\"AltUrl\"                 xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"alt_url\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"The alternative file URL, without the auto-generated file id in it. This is generated by concatenating the alt_key to the base CDN url.\"/>" + 
			"    <attr name=\"IsArchived\"             xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"archived\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                                      desc=\"If True, the file will not show up in your dashboard, although the file will still be live.\"/>" + 
			"    <attr name=\"CreatedAt\"              xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"created\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"                desc=\"When the file was first created.\"/>" + 
			"    <attr name=\"DeletedAt\"              xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"deleted_at\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"                desc=\"When the file was deleted.\"/>" + 
			"    <attr name=\"Extension\"              xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"extension\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                                      desc=\"The extension of the file.\"/>" + 
			"    <attr name=\"FolderId\"               xs:type=\"long\"        readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"folder_id\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                                      desc=\"The id of the folder this file is in.\"/>" + 
			"    <attr name=\"RSUploadedAt\"           xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"rs_uploaded_at\"             other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"When the file was uploaded via RS.\"/>" + 
			"    <attr name=\"S3UploadedAt\"           xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"s3_uploaded_at\"             other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"When the file was uploaded via S3.\"/>" + 
			"    <attr name=\"Size\"                   xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"size\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"The size in bytes of the file.\"/>" + 
			"    <attr name=\"IsSynced\"               xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_cta_image\"               other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"A boolean indicating if this is a CTA image.\"/>" + 
			"    <attr name=\"Title\"                  xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"title\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"The title of the file.\"/>" + 
			"    <attr name=\"Type\"                   xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"type\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=,&lt;&gt;\"                             desc=\"A string enum for type of the file.\"  values=\"IMG,TEXT,DOCUMENT,OTHER\"/>" + 
			"    <attr name=\"UpdatedAt\"              xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"When the file was last updated.\"/>" + 
			"    <attr name=\"Version\"                xs:type=\"double\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"version\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"The version of the file.\"/>" + 
			"    <attr name=\"Height\"                 xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"height\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"For images only, the height in pixels of the image.\"/>" + 
			"    <attr name=\"Width\"                  xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"width\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"For images only, the width in pixels of the image.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"     xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                       desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// GET-only, nine columns. Id and ParentFolderId list =, Name lists = and LIKE, and
		// DeletedAt lists the five comparisons, while CreatedAt and UpdatedAt list none. Category
		// is an integer column.
		scripts.put("FOLDERS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Folders\" description=\"Retrieves information about the available folders in HubSpot.\">" + 
			"    <attr name=\"Id\"                     xs:type=\"long\"        readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                                desc=\"The id of the folder.\"/>" + 
			"    <attr name=\"Category\"               xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"category\"               other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                 desc=\"The category of the folder.\"/>" + 
			"    <attr name=\"CreatedAt\"              xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"created\"                other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                 desc=\"When the folder was created.\"/>" + 
			"    <attr name=\"DeletedAt\"              xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"deleted_at\"             other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"          desc=\"When the folder was deleted.\"/>" + 
			"    <attr name=\"FullPath\"               xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"full_path\"              other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                 desc=\"The full path to the folder.\"/>" + 
			"    <attr name=\"Name\"                   xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"name\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=,LIKE\"                           desc=\"The name of the folder.\"/>" + 
			"    <attr name=\"ParentFolderId\"         xs:type=\"long\"        readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"parent_folder_id\"       other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"=\"                                desc=\"The id of the parent folder for this folder if available.\"/>" + 
			"    <attr name=\"UpdatedAt\"              xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"                other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                 desc=\"When the folder was last updated.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"     xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"     other:filters=\"\"                                 desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// All four blocks. GUID, a string, is the read-only key. Every other column except
		// ExtraUrlParameters is marked required, read-only ones included. Name through SubmitText
		// are writable except MigratedFrom. Three aggregate columns map /fields, /formFieldGroups
		// and /metaData, and only the metadata one is read-only. Some pieces have extra leading
		// spaces before <attr, which only alter whitespace inside the script string.
		scripts.put("FORMS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Forms\" description=\"Create and manage HubSpot Forms.\">" + 
			"    <attr name=\"GUID\"                                 xs:type=\"string\"      readonly=\"true\"      key=\"true\"           other:selectname=\"\"     other:outputname=\"guid\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The unique key for the form.\"/>" + 
			"    <attr name=\"Name\"                                 xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"name\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The name of the form.\"/>" + 
			"    <attr name=\"Action\"                               xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"action\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"An action to execute when the form is submitted.\"/>" + 
			"    <attr name=\"CSSClass\"                             xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"cssClass\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The CSS class associated with the form.\"/>" + 
			"    <attr name=\"IsDeletable\"                          xs:type=\"boolean\"     readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"deletable\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the form is deletable.\"/>" + 
			"    <attr name=\"EmbeddedCode\"                         xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"embeddedCode\"               other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"Embedded javascript code included with the form.\"/>" + 
			"    <attr name=\"FollowUpId\"                           xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"followUpId\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"An Id to follow up with if available.\"/>" + 
			"    <attr name=\"IgnoreCurrentValues\"                  xs:type=\"boolean\"     readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"ignoreCurrentValues\"        other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if current or default values should be ignored when submitting the form.\"/>" + 
			"    <attr name=\"Method\"                               xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"method\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The HTTP method to use when submitting the form.\"/>" + 
			"    <attr name=\"MigratedFrom\"                         xs:type=\"string\"      readonly=\"true\"      required=\"true\"      other:selectname=\"\"     other:outputname=\"migratedFrom\"               other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"Information about where the form was migrated from if available.\"/>" + 
			"    <attr name=\"NotifyRecipients\"                     xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"notifyRecipients\"           other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"Email address of recipients that should notified when the form is submitted.\"/>" + 
			"    <attr name=\"PerformableHTML\"                      xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"performableHtml\"            other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"HTML that should be performed on the form.\"/>" + 
			"    <attr name=\"Redirect\"                             xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"redirect\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A url to redirect the user to once the form has been submitted.\"/>" + 
			"    <attr name=\"SubmitText\"                           xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"submitText\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The submit button text.\"/>" + 
			"        <attr name=\"CreatedAt\"                            xs:type=\"datetime\"    readonly=\"true\"      required=\"true\"      other:selectname=\"\"     other:outputname=\"createdAt\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"When the form was created.\"/>" + 
			"    <attr name=\"UpdatedAt\"                            xs:type=\"datetime\"    readonly=\"true\"      required=\"true\"      other:selectname=\"\"     other:outputname=\"updatedAt\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"When the form was last updated.\"/>" + 
			"        <attr name=\"FieldsAggregate\"                      xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"fields\"                     other:isaggregate=\"true\"     other:relativexpath=\"/fields\"                   desc=\"A collection of the fields available in the form.\"/>" + 
			"    <attr name=\"FormFieldGroupsAggregate\"             xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"formFieldGroups\"            other:isaggregate=\"true\"     other:relativexpath=\"/formFieldGroups\"          desc=\"A collection of the groups of fields available in the form.\"/>" + 
			"    <attr name=\"MetaDataAggregate\"                    xs:type=\"string\"      readonly=\"true\"      required=\"true\"      other:selectname=\"\"     other:outputname=\"metaData\"                   other:isaggregate=\"true\"     other:relativexpath=\"/metaData\"                 desc=\"A collection of metadata about the form.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"                   xs:type=\"string\"      readonly=\"true\"      required=\"false\"     other:selectname=\"\"     other:outputname=\"\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"        <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// GET-only, read-only, 21 columns. DeletedAt lists only =, > and <, a shorter set than the
		// five on CreatedAt, PublishDate and UpdatedAt. Id, IsArchived, CampaignId, IsDraft, Name,
		// Slug and Subcategory list =. The Subcategory description uses &quot; entities, which
		// stand for double quotes inside the XML attribute value.
		scripts.put("PAGES.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Pages\" description=\"Retrieve the available pages in HubSpot.\">" + 
			"    <attr name=\"Id\"                    xs:type=\"long\"       readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=\"                                     desc=\"The id of the page.\"/>" + 
			"    <attr name=\"IsArchived\"            xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"archived\"              other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=\"                                     desc=\"If True, the page will not show up in your dashboard, although the page will still be live.\"/>" + 
			"    <attr name=\"CampaignId\"            xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"campaign\"              other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=\"                                     desc=\"The guid of the marketing campaign this page is associated with.\"/>" + 
			"    <attr name=\"CampaignName\"          xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"campaign_name\"         other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"The name of the marketing campaign this page is associated with.\"/>" + 
			"    <attr name=\"CreatedAt\"             xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"created\"               other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"               desc=\"When the page was created.\"/>" + 
			"    <attr name=\"CurrentLiveDomain\"     xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"current_live_domain\"   other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"The domain this page is currently located on.\"/>" + 
			"    <attr name=\"DeletedAt\"             xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"deleted_at\"            other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=,&gt;,&lt;\"                           desc=\"When the page was deleted.\"/>" + 
			"    <attr name=\"FooterHTML\"            xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"footer_html\"           other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"Custom HTML for embed codes, javascript that should be placed before the body tag of the page\"/>" + 
			"    <attr name=\"HeaderHTML\"            xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"header_html\"           other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"Custom HTML for embed codes, javascript, etc. that goes in the head tag of the page\"/>" + 
			"    <attr name=\"IsDraft\"               xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_draft\"              other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=\"                                     desc=\"True if the post is still a draft, invisible to the public. Gets changed when the /publish-action API endpoint is called.\"/>" + 
			"    <attr name=\"MetaDescription\"       xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"meta_description\"      other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"A description that goes in meta tag on the page\"/>" + 
			"    <attr name=\"MetaKeywords\"          xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"meta_keywords\"         other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"Keywords for the meta tag.\"/>" + 
			"    <attr name=\"Name\"                  xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"name\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=\"                                     desc=\"The internal name of the page.\"/>" + 
			"    <attr name=\"Password\"              xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"password\"              other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"Set this to create a password protected page. Entering the password will be required to view the page.\"/>" + 
			"    <attr name=\"PublishDate\"           xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"publishing_date\"       other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"               desc=\"The date the page is to be published at in milliseconds since the unix epoch.\"/>" + 
			"    <attr name=\"Slug\"                  xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"slug\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=\"                                     desc=\"The path of the URL on which the page will live. Changing this will change the URL.\"/>" + 
			"    <attr name=\"StyleOverrideId\"       xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"style_override_id\"     other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"The ID of the style to use for this page, set this to use a different style than the default style for the site.\"/>" + 
			"    <attr name=\"Subcategory\"           xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"subcategory\"           other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=\"                                     desc=\"This is set to empty or to &quot;landing_page&quot; for landing pages, or to &quot;site_page&quot; for site pages\"/>" + 
			"    <attr name=\"UpdatedAt\"             xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"               other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"               desc=\"When the page was last updated.\"/>" + 
			"    <attr name=\"Url\"                   xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"url\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"The full URL with domain and scheme to the page. Will return a 404 if the page is not yet published.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"    xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"         other:filters=\"\"                                      desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"        <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// All four blocks and five columns. Name is the read-only key and Value the one writable
		// column, marked required. CreatedAt and IsInternal are read-only but also marked
		// required.
		scripts.put("SETTINGS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Settings\" description=\"Select, insert, update, and delete HubSpot settings.\">" + 
			"    <attr name=\"Name\"                    xs:type=\"string\"      readonly=\"true\"      key=\"true\"           other:selectname=\"\"     other:outputname=\"name\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The name of the setting.\"/>" + 
			"    <attr name=\"Value\"                   xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"     other:outputname=\"value\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The value for the setting.\"/>" + 
			"    <attr name=\"CreatedAt\"               xs:type=\"datetime\"    readonly=\"true\"      required=\"true\"      other:selectname=\"\"     other:outputname=\"createdAt\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"When the setting was created.\"/>" + 
			"    <attr name=\"IsInternal\"              xs:type=\"boolean\"     readonly=\"true\"      required=\"true\"      other:selectname=\"\"     other:outputname=\"internal\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the setting is internal.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"      xs:type=\"string\"      readonly=\"true\"      required=\"false\"     other:selectname=\"\"     other:outputname=\"\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"        <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// GET only. ChannelGUID is the read-only key, and CreatedAt, UpdatedAt and
		// ExtraUrlParameters are the other read-only columns; the rest are marked writable.
		// DataMapAggregate maps /dataMap as an aggregate. No column lists filters, and none is
		// marked required.
		scripts.put("SOCIALMEDIACHANNELS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"SocialMediaChannels\" description=\"List available social media channels in HubSpot\">" + 
			"    <attr name=\"ChannelGUID\"                          xs:type=\"string\"      readonly=\"true\"      key=\"true\"           other:selectname=\"\"     other:outputname=\"channelGuid\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The social media channel GUID.\"/>" + 
			"    <attr name=\"AccountGUID\"                          xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"accountGuid\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The account GUID associated with the social media channel.\"/>" + 
			"    <attr name=\"AccountSlug\"                          xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"accountSlug\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The account slug.\"/>" + 
			"    <attr name=\"AccountType\"                          xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"accountType\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The type of account.\"/>" + 
			"    <attr name=\"IsActive\"                             xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"active\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the channel is active.\"/>" + 
			"    <attr name=\"AutoPublish\"                          xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"autoPublish\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if messages should be automatically published to the channel.\"/>" + 
			"    <attr name=\"AvatarUrl\"                            xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"avatarUrl\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A url to the avatar for your account on the social medial channel.\"/>" + 
			"    <attr name=\"ChannelId\"                            xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"channelId\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The id for the channel on the social media site.\"/>" + 
			"    <attr name=\"ChannelKey\"                           xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"channelKey\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A HubSpot key associated with the channel.\"/>" + 
			"    <attr name=\"ChannelSlug\"                          xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"channelSlug\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The slug associated with the channel.\"/>" + 
			"    <attr name=\"CreatedAt\"                            xs:type=\"datetime\"    readonly=\"true\"      required=\"false\"     other:selectname=\"\"     other:outputname=\"createdAt\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"When the channel was created.\"/>" + 
			"    <attr name=\"DisplayName\"                          xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"displayName\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The display for the social media channel.\"/>" + 
			"    <attr name=\"FollowMe\"                             xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"followMe\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the channel should be followed.\"/>" + 
			"    <attr name=\"IsHidden\"                             xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"hidden\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the channel is hidden.\"/>" + 
			"    <attr name=\"Monitoring\"                           xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"monitoring\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the channel should be monitored.\"/>" + 
			"    <attr name=\"Name\"                                 xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"name\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The name of the channel.\"/>" + 
			"    <attr name=\"ProfileUrl\"                           xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"profileUrl\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The url to the profile on the social media site.\"/>" + 
			"    <attr name=\"Reach\"                                xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"reach\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if tracking the growth of followers on this account over time should be enabled.\"/>" + 
			"    <attr name=\"ReachType\"                            xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"reachType\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The type of reach for this social media channel.\"/>" + 
			"    <attr name=\"IsShared\"                             xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"shared\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if this social media channel is shared.\"/>" + 
			"    <attr name=\"Type\"                                 xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"type\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The type of social media channel.\"/>" + 
			"    <attr name=\"UpdatedAt\"                            xs:type=\"datetime\"    readonly=\"true\"      required=\"false\"     other:selectname=\"\"     other:outputname=\"updatedAt\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"When this social media channel was last updated.\"/>" + 
			"    <attr name=\"UserName\"                             xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"username\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The user name for the social media channel.\"/>" + 
			"    <attr name=\"DataMapAggregate\"                     xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"     other:outputname=\"dataMap\"                    other:isaggregate=\"true\"     other:relativexpath=\"/dataMap\"                  desc=\"An aggregate of data mapped for this social media channel if available.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"                   xs:type=\"string\"      readonly=\"true\"      required=\"false\"     other:selectname=\"\"     other:outputname=\"\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"        <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// GET, POST and DELETE blocks, with no MERGE, so no update operation is wired for this
		// table. MessageGUID is the read-only key, with outputname broadcastGuid. ContentBody and
		// ChannelGUID are required. The other content columns and TriggerAt are the remaining
		// writable ones. Status carries a values list of four states. Only ExtraUrlParameters has
		// an other:filters attribute here, and it is empty.
		scripts.put("SOCIALMEDIAMESSAGES.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"SocialMediaMessages\" description=\"Create and manage HubSpot social media messages.\">" + 
			"    <attr name=\"MessageGUID\"                          xs:type=\"string\"      readonly=\"true\"     key=\"true\"            other:selectname=\"\"     other:outputname=\"broadcastGuid\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The Id of the social media message.\"/>" + 
			"    <attr name=\"ContentBody\"                          xs:type=\"string\"      readonly=\"false\"    required=\"true\"       other:selectname=\"\"     other:outputname=\"content_body\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The body of the content for the message.\"/>" + 
			"    <attr name=\"ContentOriginalBody\"                  xs:type=\"string\"      readonly=\"false\"    required=\"false\"      other:selectname=\"\"     other:outputname=\"content_OriginalBody\"         other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The original body of the content for the message if it has been altered.\"/>" + 
			"    <attr name=\"ContentPhotoUrl\"                      xs:type=\"string\"      readonly=\"false\"    required=\"false\"      other:selectname=\"\"     other:outputname=\"content_PhotoUrl\"             other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The photo associatedwith the message.\"/>" + 
			"    <attr name=\"ContentUncompressedLinks\"             xs:type=\"string\"      readonly=\"false\"    required=\"false\"      other:selectname=\"\"     other:outputname=\"content_UncompressedLinks\"    other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"Any uncompressed links associated with the message.\"/>" + 
			"    <attr name=\"TriggerAt\"                            xs:type=\"datetime\"    readonly=\"false\"    required=\"false\"      other:selectname=\"\"     other:outputname=\"triggerAt\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"When to trigger the social media message.\"/>" + 
			"    <attr name=\"Channel\"                              xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"channel\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The social media channel the message will be posted to.\"/>" + 
			"    <attr name=\"ChannelGUID\"                          xs:type=\"string\"      readonly=\"false\"    required=\"true\"       other:selectname=\"\"     other:outputname=\"channelGuid\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The social media channel GUID.\"/>" + 
			"    <attr name=\"CampaignGUID\"                         xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"campaignGuid\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The campaign GUID associated with the social media message.\"/>" + 
			"    <attr name=\"CampaignName\"                         xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"campaignName\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The campaign name associated with the social media message.\"/>" + 
			"    <attr name=\"Clicks\"                               xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"clicks\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The number of clicks HubSpot has recorded for the links in the social media message.\"/>" + 
			"    <attr name=\"ClientTag\"                            xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"clientTag\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"Client tags associated with the social media message.\"/>" + 
			"    <attr name=\"CreatedAt\"                            xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"createdAt\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"When the social media message was created.\"/>" + 
			"    <attr name=\"CreatedBy\"                            xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"createdBy\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"An integer indicating which user created the social mdia message.\"/>" + 
			"    <attr name=\"FinishedAt\"                           xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"finishedAt\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"When the social media message was finished posting.\"/>" + 
			"    <attr name=\"ForeignId\"                            xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"foreignId\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"An optional ForeignId associated with the social media message.\"/>" + 
			"    <attr name=\"GroupGUID\"                            xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"groupGuid\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The group GUID associated with the social media message.\"/>" + 
			"    <attr name=\"InteractionsCount\"                    xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"interactionsCount\"            other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The number of interactions associated with the social media message as recorded by HubSpot.\"/>" + 
			"    <attr name=\"IsFailed\"                             xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"isFailed\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the message has failed to post.\"/>" + 
			"    <attr name=\"IsPending\"                            xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"isPending\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the message is pending a post.\"/>" + 
			"    <attr name=\"IsPublished\"                          xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"isPublished\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the message has been posted.\"/>" + 
			"    <attr name=\"IsRetry\"                              xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"isRetry\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A boolean indicating if the message is being retried.\"/>" + 
			"    <attr name=\"Likes\"                                xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"likes\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The number of likes the social media message has.\"/>" + 
			"    <attr name=\"LinkGUID\"                             xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"linkGuid\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A GUID for the link associated with the message.\"/>" + 
			"    <attr name=\"LinkTaskQueueId\"                      xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"linkTaskQueueId\"              other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The link task queue id associated with the included link.\"/>" + 
			"    <attr name=\"Message\"                              xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"message\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The message that came back from the social media site if any. This may contain an error message if the social media message failed if the status is ERROR_FATAL.\"/>" + 
			"    <attr name=\"MessageUrl\"                           xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"messageUrl\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A url associated with the message that came back from the social media site. This may simply be a link to the social media posting if the status is SUCCESS.\"/>" + 
			"    <attr name=\"RemoteContentId\"                      xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"remoteContentId\"              other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"A remote content id if any.\"/>" + 
			"    <attr name=\"RemoteContentType\"                    xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"remoteContentType\"            other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The remote content type if any.\"/>" + 
			"    <attr name=\"Replies\"                              xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"replies\"                      other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The number of replies to the social media message.\"/>" + 
			"    <attr name=\"Retweets\"                             xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"retweets\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The number of retweets of the social media message.\"/>" + 
			"    <attr name=\"Status\"                               xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"status\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The current status of the social media message.\" values=\"SUCCESS,WAITING,CANCELED,ERROR_FATAL\"/>" + 
			"    <attr name=\"TaskQueueId\"                          xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"taskQueueId\"                  other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"The task queue id associated with submitting the social media message.\"/>" + 
			"    <attr name=\"UpdatedBy\"                            xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"updatedBy\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"                          desc=\"An integer indicating who last updated the social media message.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"                   xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"     other:outputname=\"\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"           other:filters=\"\"                           desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// System script with no attr columns and no method blocks. Its body is a single call to
		// hubspotadoTestConnection, with no output bound or pushed.
		scripts.put("SYS_CONNECT.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
			"  <rsb:info title=\"Sys_Connect\" description=\"This is a system table that you can use to test a connection.\">" +
			"  </rsb:info>" +
			"    <rsb:call op=\"hubspotadoTestConnection\"/>" +
			"  </rsb:script>");

		// Generic system script with no columns. It declares a wildcard * input and a required
		// Table input naming the target table. It then wires the same four method blocks as the
		// read-write tables to hubspotadoSelect, hubspotadoInsert, hubspotadoUpdate and
		// hubspotadoDelete.
		scripts.put("SYS_DATA.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
			"  <rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from the specified HubSpot table.\">" +
			"    <input name=\"*\" desc=\"Input varies depending on the table.\" />" +
			"    <input name=\"Table\" desc=\"The name of the table.\" required=\"true\" />" +
			"  </rsb:info>" +
			"    <rsb:script method=\"GET\">" +
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" +
			"      <rsb:push item=\"out\"/>" +
			"    </rsb:call>" +
			"  </rsb:script>" +
			"    <rsb:script method=\"POST\">" +
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" +
			"      <rsb:push item=\"out\"/>" +
			"    </rsb:call>" +
			"  </rsb:script>" +
			"    <rsb:script method=\"MERGE\">" +
			"    <rsb:call op=\"hubspotadoUpdate\" output=\"out\">" +
			"      <rsb:push item=\"out\"/>" +
			"    </rsb:call>" +
			"  </rsb:script>" +
			"    <rsb:script method=\"DELETE\">" +
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" +
			"      <rsb:push item=\"out\"/>" +
			"    </rsb:call>" +
			"  </rsb:script>" +
			"</rsb:script>");

		// Describes columns rather than data. It has six attrs (ColumnName, IsKey, SystemDataType,
		// IsReadOnly, IsNullable and Description), three of them typed boolean, and a TableName
		// input. It calls hubspotadoListColumns directly, without a method block. Its rsb:push has
		// no item attribute, unlike the table scripts, which push their out items.
		scripts.put("SYS_TABLECOLUMNS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
			"  <rsb:info title=\"Sys_TableColumns\" description=\"This is a system table that lists the metadata of the table columns.\">" +
			"    <attr name=\"ColumnName\" desc=\"The name of the column.\" />" +
			"    <attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\" />" +
			"    <attr name=\"SystemDataType\" desc=\"The data type of the column.\" />" +
			"    <attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\" />" +
			"    <attr name=\"IsNullable\" desc=\"Whether or not the column is nullable.\" xs:type=\"boolean\" />" +
			"    <attr name=\"Description\" desc=\"The description of the column.\" />" +
			"    <input name=\"TableName\" desc=\"The name of the table to describe.\" />  " +
			"    </rsb:info>" +
			"    <rsb:call op=\"hubspotadoListColumns\">" +
			"    <rsb:push/>" +
			"   </rsb:call>" +
			"</rsb:script>");

		// Lists tables with one TableName attr and no inputs. It makes a direct call to
		// hubspotadoListTables with a bare rsb:push and has no method block.
		scripts.put("SYS_TABLES.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
			"  <rsb:info title=\"Sys_Tables\" description=\"This is a system table that provides a list of tables.\">" +
			"    <attr name=\"TableName\" desc=\"The name of the table.\" />" +
			"  </rsb:info>" +
			"    <rsb:call op=\"hubspotadoListTables\" >" +
			"    <rsb:push />" +
			"  </rsb:call>" +
			"</rsb:script>");

		// GET-only, read-only, 16 columns. Id, CategoryId, Folder, IsAvailableForNewContent, Label
		// and Path list =, and DeletedAt lists =, > and <. CategoryId's description names three
		// numeric categories. Source holds the template markup as a plain string column.
		scripts.put("TEMPLATES.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Templates\" description=\"Retrieve the available templates in HubSpot.\">" + 
			"    <attr name=\"Id\"                            xs:type=\"long\"       readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                        desc=\"The id of the template.\"/>" + 
			"    <attr name=\"CategoryId\"                    xs:type=\"long\"       readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"category_id\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                        desc=\"The category of content this template can be used for. 1 for landing page, 2 for email, 3 for site page.\"/>" + 
			"    <attr name=\"CDNMinifiedUrl\"                xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"cdn_minified_url\"               other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                         desc=\"For javascript and css, this is the URL of the version of the content that has been rendered, minified, and uploaded to our Content Delivery Network.\"/>" + 
			"    <attr name=\"CDNUrl\"                        xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"cdn_url\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                         desc=\"For non-html templates, the URL to the version of the template that has been rendered and uploaded to the HubSpot CDN.\"/>" + 
			"    <attr name=\"DeletedAt\"                     xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"deleted_at\"                     other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=,&gt;,&lt;\"              desc=\"When the template was deleted.\"/>" + 
			"    <attr name=\"Folder\"                        xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"folder\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                        desc=\"The folder this template lives in.\"/>" + 
			"    <attr name=\"GeneratedFromLayoutId\"         xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"generated_from_layout_id\"       other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                         desc=\"The id of the layout that generated this template.\"/>" + 
			"    <attr name=\"IsAvailableForNewContent\"      xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_available_for_new_content\"   other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                        desc=\"True if this template will show up in the content creation screen.\"/>" + 
			"    <attr name=\"IsFromLayout\"                  xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_from_layout\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                         desc=\"True if template was generated by publishing a layout.\"/>" + 
			"    <attr name=\"IsReadOnly\"                    xs:type=\"boolean\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_read_only\"                   other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                         desc=\"True if the template can only be read.\"/>" + 
			"    <attr name=\"Label\"                         xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"label\"                          other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                        desc=\"The label of the template as it shows up in the template builder.\"/>" + 
			"    <attr name=\"Path\"                          xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"path\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                        desc=\"The path of the template, as should be used for HubL include statements.\"/>" + 
			"    <attr name=\"Source\"                        xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"source\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                         desc=\"The markup of the template.\"/>" + 
			"    <attr name=\"ThumbnailPath\"                 xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"thumbnail_path\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                         desc=\"The thumbnail image of the template.\"/>" + 
			"    <attr name=\"UpdatedAt\"                     xs:type=\"datetime\"   readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                         desc=\"When the template was last updated.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"            xs:type=\"string\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                         desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// GET-only, 11 columns. Id, Destination, IsOnlyAfterNotFound and RoutePrefix list =.
		// CreatedAt, DeletedAt and UpdatedAt each list the five comparisons. Precedence is an
		// integer, and its description says the lower value applies when a URL matches several
		// mappings.
		scripts.put("URLMAPPINGS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"UrlMappings\" description=\"Retrieve the available url mappings in HubSpot.\">" + 
			"    <attr name=\"Id\"                         xs:type=\"long\"        readonly=\"true\"     key=\"true\"            other:selectname=\"\"          other:outputname=\"id\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                         desc=\"The id of the url mapping.\"/>" + 
			"    <attr name=\"CreatedAt\"                  xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"created\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"   desc=\"When the url mapping was created.\"/>" + 
			"    <attr name=\"DeletedAt\"                  xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"deleted_at\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"   desc=\"When the url mapping was deleted.\"/>" + 
			"    <attr name=\"Destination\"                xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"destination\"                other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                         desc=\"The URL to redirect to.\"/>" + 
			"    <attr name=\"IsMatchFullUrl\"             xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_match_full_url\"          other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"If true, the 'route_prefix' should match on the entire URL including the domain.\"/>" + 
			"    <attr name=\"IsMatchQueryString\"         xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_match_query_string\"      other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"If true, the 'route_prefix' should match on the entire URL path including the query string.\"/>" + 
			"    <attr name=\"IsOnlyAfterNotFound\"        xs:type=\"boolean\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"is_only_after_not_found\"    other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                         desc=\"If True, the URL mapping will only be applied if a live page matching the URL is not found. If False, the URL mapping will take precedence over any existing page.\"/>" + 
			"    <attr name=\"Precedence\"                 xs:type=\"integer\"     readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"precedence\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"If a URL matches more than one mapping, the one with the lower precedence applies.\"/>" + 
			"    <attr name=\"RoutePrefix\"                xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"route_prefix\"               other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=\"                         desc=\"The incoming URL to match.\"/>" + 
			"    <attr name=\"UpdatedAt\"                  xs:type=\"datetime\"    readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"updated\"                    other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"=,&gt;,&gt;=,&lt;,&lt;=\"   desc=\"When the url mapping was last updated.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"         xs:type=\"string\"      readonly=\"true\"     required=\"false\"      other:selectname=\"\"          other:outputname=\"\"                           other:isaggregate=\"false\"    other:relativexpath=\"\"    other:filters=\"\"                          desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// Four method blocks, but MERGE never reaches an operation. It holds only an rsb:throw
		// with a code and a desc saying workflows cannot be updated once created, so an update
		// request on this table raises that error. Id is the read-only key and Name the required
		// column. Six aggregate columns map relative paths, some two levels deep, such as
		// /suppressionSetting/listIds. An XML comment inside the string sits among the attrs and
		// adds no column.
		scripts.put("WORKFLOWS.RSD",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
			"	<rsb:info title=\"Workflows\" description=\"Select and manage HubSpot workflows.\">" + 
			"    <attr name=\"Id\"                                   xs:type=\"long\"        readonly=\"true\"      key=\"true\"           other:selectname=\"\"                               other:outputname=\"id\"                                      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The Id of the workflow.\"/>" + 
			"    <attr name=\"Name\"                                 xs:type=\"string\"      readonly=\"false\"     required=\"true\"      other:selectname=\"\"                               other:outputname=\"name\"                                    other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The name of the workflow.\"/>" + 
			"    <attr name=\"Description\"                          xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"description\"                             other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A description of the workflow.\"/>" + 
			"    <attr name=\"IsEnabled\"                            xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"enabled\"                                 other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A boolean indicating if this workflow is enabled.\"/>" + 
			"    <attr name=\"CreatedAt\"                            xs:type=\"datetime\"    readonly=\"true\"      required=\"false\"     other:selectname=\"\"                               other:outputname=\"insertedAt\"                              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"When the workflow was created.\"/>" + 
			"    <attr name=\"UpdatedAt\"                            xs:type=\"datetime\"    readonly=\"true\"      required=\"false\"     other:selectname=\"\"                               other:outputname=\"updatedAt\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"When the workflow was last updated.\"/>" + 
			"    <attr name=\"AllowContactToTriggerMultipleTimes\"   xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"allowContactToTriggerMultipleTimes\"      other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A boolean indicating if the workflow can be triggered for the same contact multiple times.\"/>" + 
			"    <attr name=\"CanEnrollFromSalesforce\"              xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"canEnrollFromSalesforce\"                 other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A boolean indicating if contacts can be enrolled to this workflow from Salesforce.\"/>" + 
			"    <attr name=\"IsInternal\"                           xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"internal\"                                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A boolean indicating if the workflow is internal.\"/>" + 
			"    <attr name=\"LegacyCampaignId\"                     xs:type=\"long\"        readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"legacyCampaignId\"                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The campaign id associated with the workflow if available.\"/>" + 
			"    <attr name=\"LegacyMigration\"                      xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"legacyMigration\"                         other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A boolean indicating if the workflow was migrated from the legacy lead nurturing tool.\"/>" + 
			"    <attr name=\"IsListening\"                          xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"listening\"                               other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A boolean indicating if the workflow is listening or active.\"/>" + 
			"    <attr name=\"ContactListIdsCompleted\"              xs:type=\"integer\"     readonly=\"true\"      required=\"false\"     other:selectname=\"\"                               other:outputname=\"metaData_contactListIds_completed\"       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number of contacts that have been completed.\"/>" + 
			"    <attr name=\"ContactListIdsEnrolled\"               xs:type=\"integer\"     readonly=\"true\"      required=\"false\"     other:selectname=\"\"                               other:outputname=\"metaData_contactListIds_enrolled\"        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number of contacts that have been enrolled.\"/>" + 
			"    <attr name=\"ContactListIdsFailed\"                 xs:type=\"integer\"     readonly=\"true\"      required=\"false\"     other:selectname=\"\"                               other:outputname=\"metaData_contactListIds_failed\"          other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number of contacts that have failed in the workflow.\"/>" + 
			"    <attr name=\"ContactListIdsSucceeded\"              xs:type=\"integer\"     readonly=\"true\"      required=\"false\"     other:selectname=\"\"                               other:outputname=\"metaData_contactListIds_succeeded\"       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The number of contacts that have successfully completed the workflow.\"/>" + 
			"    <attr name=\"NurtureTimeRangeEnabled\"              xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"nurtureTimeRange_enabled\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A boolean indicating if this workflow is enabled for a nurture time range.\"/>" + 
			"    <attr name=\"NurtureTimeRangeStartHour\"            xs:type=\"integer\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"nurtureTimeRange_startHour\"              other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The hour of day nurturing begins for this workflow.\"/>" + 
			"    <attr name=\"NurtureTimeRangeStopHour\"             xs:type=\"integer\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"nurtureTimeRange_stopHour\"               other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The hour of day nurturing ends for this workflow.\"/>" + 
			"    <attr name=\"OnlyExecOnBizDays\"                    xs:type=\"boolean\"     readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"onlyExecOnBizDays\"                       other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"A boolean indicating if this workflow should only execute on standard business days.\"/>" + 
			"    <attr name=\"StepsAggregate\"                       xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"steps\"                                   other:isaggregate=\"true\"     other:relativexpath=\"/steps\"                                        desc=\"An aggregate of the steps to take when executing this workflow.\"/>" + 
			"    <attr name=\"SupresssionSettingsAggregate\"         xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"suppressionSetting_listIds\"              other:isaggregate=\"true\"     other:relativexpath=\"/suppressionSetting/listIds\"                   desc=\"An aggregate of supression properties for this workflow.\"/>" + 
			"    <attr name=\"TriggerSetsAggregate\"                 xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"triggerSets\"                             other:isaggregate=\"true\"     other:relativexpath=\"/triggerSets\"                                  desc=\"An aggregate of trigger sets for this workflow.\"/>" + 
			"    <attr name=\"TriggersAggregate\"                    xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"triggers\"                                other:isaggregate=\"true\"     other:relativexpath=\"/triggers\"                                     desc=\"An aggregate of triggers for this workflow.\"/>" + 
			"    <attr name=\"UnenrollmentSettingType\"                          xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"                   other:outputname=\"unenrollmentSetting_type\"                other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"The type of unenrollment setting for this workflow.\"/>" + 
			"    <attr name=\"UnenrollmentSettingExcludedWorkflowsAggregate\"    xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"                   other:outputname=\"unenrollmentSetting_excludedWorkflows\"   other:isaggregate=\"true\"     other:relativexpath=\"/unenrollmentSetting/excludedWorkflows\"        desc=\"An workflows to exclude a contact from if they enroll in this workflow.\"/>" + 
			"    <attr name=\"GoalListAggregate\"                    xs:type=\"string\"      readonly=\"false\"     required=\"false\"     other:selectname=\"\"                               other:outputname=\"goalList_listIds\"                        other:isaggregate=\"true\"     other:relativexpath=\"/goalList/listIds\"                             desc=\"An aggregate of goal ids for this workflow.\"/>" + 
			"    <attr name=\"ExtraUrlParameters\"                   xs:type=\"string\"      readonly=\"true\"      required=\"false\"     other:selectname=\"\"                               other:outputname=\"\"                                        other:isaggregate=\"false\"    other:relativexpath=\"\"                                              desc=\"An input only property for specifying additional parameters when selecting data from HubSpot. Specify the parameters as name=value pairs in a comma separated list. For instance, 'param1=value1,param2=value2,param3=value3'.\"/>" + 
			"    <!-- RecurringSetting and UnenrollmentSetting not included at this time. -->" + 
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + 
			"	</rsb:info>" + 
			"    <rsb:script method=\"GET\">" + 
			"    <rsb:call op=\"hubspotadoSelect\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"POST\">" + 
			"    <rsb:call op=\"hubspotadoInsert\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"MERGE\">" + 
			"    <rsb:throw code=500 desc=\"HubSpot does not expose a method of updating a workflow once it has been created.\"/>" + 
			"  </rsb:script>" + 
			"    <rsb:script method=\"DELETE\">" + 
			"    <rsb:call op=\"hubspotadoDelete\" output=\"out\">" + 
			"      <rsb:push item=\"out\"/>" + 
			"    </rsb:call>" + 
			"  </rsb:script>" + 
			"</rsb:script>");

		// Operation script rather than table. It declares two outputs and the rows@next input, and
		// sets the tablename attribute to ContactStatistics ahead of the call to hubspotadoSelect.
		// Unlike the .RSD entries, it has no method blocks. The .RSB keys live in the same table
		// as the .RSD keys, so only the extension in the name tells them apart for getScript.
		scripts.put("CONTACTSTATISTICS.RSB",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
			"	<rsb:info title=\"ContactStatistics\" description=\"Basic contact statistics that can be retrieved from HubSpot such as the total number and when the last new contact was created..\">" +
			"    <output name=\"LastNewContactAt\"       desc=\"A datetime detailing when the last new contact was added.\"/>" +
			"    <output name=\"Contacts\"               desc=\"The total number of contacts.\"/>" +
			"    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" +
			"	</rsb:info>" +
			"    <rsb:set attr=\"tablename\" value=\"ContactStatistics\"/>" +
			"  <rsb:call op=\"hubspotadoSelect\" output=\"out\">" +
			"    <rsb:push item=\"out\"/>" +
			"  </rsb:call>" +
			"</rsb:script>");

		// Scope and CallbackUrl both carry defaults, so a caller may leave either out. The outputs
		// are the access token, the refresh token and the remaining lifetime in seconds. Before
		// calling hubspotadoGetOAuthAccessToken, the script sets _input.operationname to a fixed
		// value, then pushes the out items of the call.
		scripts.put("GETOAUTHACCESSTOKEN.RSB",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
			"    <rsb:info title=\"GetOAuthAccessToken\" description=\"Gets the OAuth access token from HubSpot. \">" +
			"    <input name=\"Scope\"                desc=\"The scope or permissions you are requesting.\" default=\"events-rw settings-rw contacts-rw offline\" />" +
			"    <input name=\"CallbackUrl\"          description=\"The URL the user will be redirected to after authorizing your application.\" default=\"http://localhost\" /> " +
			"    <output name=\"OAuthAccessToken\"               desc=\"The OAuth token.\"/>" +
			"      <output name=\"OAuthRefreshToken\"              desc=\"The OAuth refresh token.\"/>" +
			"      <output name=\"ExpiresIn\"                      desc=\"The remaining lifetime for the access token in seconds.\"/>" +
			"    </rsb:info>" +
			"    <rsb:set attr=\"_input.operationname\" value=\"qbippAuth\"/>" +
			"    <rsb:call op=\"hubspotadoGetOAuthAccessToken\" out=\"out\">" +
			"    <rsb:push item=\"out\"/>" +
			"  </rsb:call>" +
			"</rsb:script>");

		// CallbackUrl is required here, while Scope defaults to the same space-separated scope
		// list as in GETOAUTHACCESSTOKEN.RSB. Unless a caller overrides Scope in one of them, both
		// steps request the same permissions. The single output, URL, is described as the address
		// to open in a browser to authorize.
		scripts.put("GETOAUTHAUTHORIZATIONURL.RSB",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
			"	  <rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Gets the HubSpot authorization URL. Access the URL returned in the output in an Internet browser. This requests the access token that can be used as part of the connection string to HubSpot.\">" +
			"		" +
			"    <input name=\"CallbackUrl\"        desc=\"The URL that HubSpot will return to after the user has authorized your app.\" required=\"true\"/>" +
			"    <input name=\"Scope\"              desc=\"The scope or permissions you are requesting.\" default=\"events-rw settings-rw contacts-rw offline\"/>" +
			"        <output name=\"URL\"               desc=\"The URL to be entered into a Web browser to obtain the verifier token and authorize the &prodtype; with.\"/>" +
			"  </rsb:info>" +
			"		" +
			"    <rsb:call op=\"hubspotadoGetOAuthAuthorizationUrl\" out=\"out\">" +
			"    <rsb:push item=\"out\"/>" +
			"  </rsb:call>" +
			"  </rsb:script>");

		// Requires the refresh token from an earlier token call and lists four outputs: a new
		// access token, a new refresh token, ExpiresIn and PortalId. Its desc values are
		// single-quoted, which XML accepts as readily as double quotes. The call names its result
		// toout and the push reads items named toout, so the two names must change together.
		scripts.put("REFRESHOAUTHACCESSTOKEN.RSB",
			"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
			"  <rsb:info title=\"RefreshOAuthAccessToken\" description=\"Refreshes the OAuth access token used for authentication with various HubSpot services.\">" +
			"    <input name=\"OAuthRefreshToken\"  desc=\"The refresh token returned with the previous access token.\" required=\"true\" />" +
			"    <output name=\"OAuthAccessToken\"  desc='The authentication token returned from HubSpot. This can be used in subsequent calls to other operations for this particular service.'/>" +
			"    <output name=\"OAuthRefreshToken\" desc='A token that may be used to obtain a new access token.'/>" +
			"    <output name=\"ExpiresIn\"         desc='The remaining lifetime on the access token.'/>" +
			"    <output name=\"PortalId\"          desc='The portal or hubspot account this access token is associated with.'/>" +
			"  </rsb:info>" +
			"  <rsb:call op=\"hubspotadoRefreshOAuthAccessToken\" out=\"toout\">" +
			"    <rsb:push item=\"toout\" />" +
			"  </rsb:call>" +
			"	</rsb:script>");
	}

	/**
	 * Per-instance view of one connector's script table. After getInstance it refers either to the
	 * shared inner table from connectorScripts, with no copy made, or to the empty table the
	 * constructor created. Nothing in this class writes to it through an instance, so the shared
	 * table stays as the static block left it.
	 */
	private Hashtable<String,String> scripts;

	/**
	 * Private, so instances come only from getInstance and getDefault. The empty starting table
	 * makes the lookup methods return null, false or an empty array when no connector matched;
	 * getInstance replaces it for a known connector.
	 */
	private HubSpotScripts() { scripts = new Hashtable<String,String>(); }

	/**
	 * Returns one script's full text by file name, extension included, matching without regard to
	 * case. The result is null when the name is null, empty or not a key.
	 */
	public String getScript(String name) {
		// null doubles as the not-found result, which hasScript relies on.
		String result = null;
		// Covers null, where toUpperCase would otherwise throw NullPointerException, and "", which
		// can never match a key. length() <= 0 is the same as isEmpty, since a length is never
		// negative.
		if (name == null || name.length() <= 0) {
			return result;
		}
		// Keys were stored upper-case, so the argument is normalised the same way;
		// "sys_tables.rsd" becomes "SYS_TABLES.RSD" and matches. toUpperCase without a Locale
		// follows the JVM default locale's case rules.
		name = name.toUpperCase();
		// No code in this class changes the table after initialization, so a key found by
		// containsKey is still there for get. A plain get would give the same null for a missing
		// key.
		if (scripts.containsKey(name)) {
			result = scripts.get(name);
		}
		// Hashtable cannot hold null values, so a null result always means bad input or an absent
		// key, never a stored null.
		return result;
	}

	/**
	 * True exactly when getScript finds text, under the same null, empty and case rules.
	 */
	public boolean hasScript(String name) {
		// Reuses the full lookup rather than a separate containsKey test, so both methods agree on
		// every input.
		return getScript(name) != null;
	}

	/**
	 * Lists the keys of this instance's table as upper-cased file names with their .RSD or .RSB
	 * extension: 35 names for HUBSPOT and none for an unknown connector. The order is Hashtable's
	 * internal enumeration order, neither insertion nor alphabetical, so a caller needing a stable
	 * order must sort the result.
	 */
	public String[] getScriptNames() {
		// A raw Enumeration, so each element comes back as Object and is cast below. Every key was
		// put as a String, so the cast holds.
		Enumeration e = scripts.keys();
		// Sized from size() before enumerating. This equals the key count because nothing adds or
		// removes entries after initialization, so the loop fills every slot exactly once.
		String[] result = new String[scripts.size()];
		// Next free slot in result; it ends equal to result.length.
		int i = 0;
		while(e.hasMoreElements()) {
			result[i++] = (String)e.nextElement();
		}
		// A new array on every call, so a caller may change it without touching the table.
		return result;
	}

	/**
	 * Instance for the built-in connector name. "HubSpot" upper-cases to "HUBSPOT", the one key
	 * the static block adds, so this always yields the instance holding the 35 scripts.
	 */
	public static HubSpotScripts getDefault() throws FunctionException {
		return HubSpotScripts.getInstance("HubSpot");
	}

	/**
	 * Gets an instance of a <code>HubSpotScripts</code> for the specified
	 * connector. An unknown connector yields an instance without scripts.
	 *
	 * @param connectorName the connector name.
	 *
	 * @return the scripts.
	*/
	public static HubSpotScripts getInstance(String connectorName)
	throws FunctionException {
		// Normalised the same way getScript normalises script names, so "hubspot" and "HubSpot"
		// both reach the HUBSPOT entry. A null connectorName throws NullPointerException from this
		// call.
		connectorName = connectorName.toUpperCase();
		// A fresh instance on every call, holding its own empty table until the lookup below
		// succeeds. Instances are not cached, so two calls return different objects that may share
		// one table.
		HubSpotScripts scripts = new HubSpotScripts();
		// For "HUBSPOT" the shared inner table is attached. Any other name, such as "OTHER",
		// leaves the constructor's empty table in place.
		if (connectorScripts.containsKey(connectorName)) {
			// Assigns the reference itself, so every instance for this connector reads the same
			// Hashtable the static block filled.
			scripts.scripts = connectorScripts.get(connectorName);
		}
		// Never null: the result is either a populated instance or an empty one.
		return scripts;
	}
}
