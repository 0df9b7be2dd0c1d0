package SyvoVex;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * EntityType and EntityTypeInfo read an entity type of CSDL through ArchiveModel's paths.
 */
public class EntityTypeTest {
	/**
	 * Contact has a two-part key and two navigation properties; Deal has neither.
	 */
	private static final String CSDL = "<?xml version='1.0'?>"
		+ "<edmx:Edmx xmlns:edmx='http://docs.oasis-open.org/odata/ns/edmx' Version='4.0'><edmx:DataServices>"
		+ "<Schema xmlns='http://docs.oasis-open.org/odata/ns/edm' Namespace='HubSpot'>"
		+ "<EntityType Name='Contact'><Key><PropertyRef Name='vid'/><PropertyRef Name='portal'/></Key>"
		+ "<Property Name='vid' Type='Edm.Int64' Nullable='false'/>"
		+ "<NavigationProperty Name='deals' Type='Collection(HubSpot.Deal)'/>"
		+ "<NavigationProperty Name='owner' Type='HubSpot.Owner'/></EntityType>"
		+ "<EntityType Name='Deal'><Property Name='amount' Type='Edm.Double'/></EntityType>"
		+ "</Schema></edmx:DataServices></edmx:Edmx>";

	@Test
	public void readsKeysAndNavigationProperties() throws Exception {
		ArchiveModel xml = new ArchiveModel(CSDL);
		// Indexes in paths count from 1.
		String contact = "/edmx:Edmx/edmx:DataServices/Schema/EntityType[1]";
		xml.setCurrentPath(contact);
		EntityType type = new EntityType("HubSpot", xml);
		// Names are qualified with the schema namespace.
		assertEquals("HubSpot.Contact", type.getName());
		assertArrayEquals(new String[] { "vid", "portal" }, type.getKeys());
		assertEquals(2, type.getNavigationProperties().size());
		// Navigation properties keep document order, deals then owner, and are named under their
		// entity type.
		assertEquals("HubSpot.Contact.owner", ((NavigationPropertyInfo)type.getNavigationProperties().get(1)).getName());
		// The reader is back at the entity type.
		assertEquals(contact, xml.getCurrentPath());

		// This works only because the reader was left at Contact.
		EntityTypeInfo same = new EntityTypeInfo("HubSpot", xml);
		assertArrayEquals(type.getKeys(), same.getKeyNames());
		assertEquals("HubSpot.Contact.deals", ((NavigationPropertyInfo)same.getNavigationProperties().get(0)).getName());

		// A relative path starts at the current element.
		xml.setCurrentPath("/edmx:Edmx/edmx:DataServices/Schema");
		assertTrue(xml.selectPath("EntityType[2]"));
		assertEquals("/edmx:Edmx/edmx:DataServices/Schema/EntityType[2]", xml.getCurrentPath());
		EntityTypeInfo deal = new EntityTypeInfo("HubSpot", xml);
		assertEquals("HubSpot.Deal", deal.getName());
		// A type without a Key element gives null, not an empty array.
		assertNull(deal.getKeyNames());
		assertEquals(0, deal.getNavigationProperties().size());
	}

	@Test
	public void missingPathsAndBadXml() throws Exception {
		ArchiveModel xml = new ArchiveModel(CSDL);
		// A missing path returns false and leaves the reader at the root element.
		assertFalse(xml.selectPath("/edmx:Edmx/edmx:DataServices/Schema/EntityType[3]"));
		assertEquals("/edmx:Edmx", xml.getCurrentPath());
		assertEquals("4.0", xml.getAttribute("Version"));
		assertNull(xml.getAttribute("Name"));
		try {
			// Unlike selectPath, setCurrentPath throws on a missing path. Names without their
			// prefix do not match.
			xml.setCurrentPath("/Edmx/Nothing");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("The path [/Edmx/Nothing] does not exist.", e.getMessage());
		}
		try {
			new ArchiveModel("<Schema><EntityType></Schema>");
			fail();
		} catch (EngineException e) {
			assertTrue(e.getMessage().contains("EntityType"));
		}
	}
}
