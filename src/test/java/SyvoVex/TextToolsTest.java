package SyvoVex;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/**
 * GlobMatcher and WildcardFileFilter, BracketEscaper, RegexReplacer and RsbTokenizer.
 */
public class TextToolsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void globsAndFileFilter() throws Exception {
		assertTrue(GlobMatcher.matchIgnoreCase("Report.TXT", "*.txt"));
		assertFalse(GlobMatcher.matchPattern("Report.TXT", "*.txt"));
		assertTrue(GlobMatcher.matchPattern("log7.txt", "log?.txt"));
		assertFalse(GlobMatcher.matchPattern("log17.txt", "log?.txt"));
		assertTrue(GlobMatcher.matchPattern("b1", "<abc><0-9>"));
		assertTrue(GlobMatcher.matchPattern("b", "<c-a>"));
		assertFalse(GlobMatcher.matchPattern("d", "<a-c>"));
		// A set left open runs to the end of the glob.
		assertFalse(GlobMatcher.matchPattern("d", "<a-c"));
		assertFalse(GlobMatcher.matchPattern("c", "<ab"));
		assertTrue(GlobMatcher.matchPattern("a", "<ab"));
		assertFalse(GlobMatcher.matchPattern("abc", "ab"));

		folder.newFile("a.txt");
		folder.newFile("B.TXT");
		folder.newFile("c.log");
		folder.newFolder("d.txt");
		String[] names = folder.getRoot().list(new WildcardFileFilter("*.txt"));
		Arrays.sort(names);
		assertArrayEquals(new String[] { "B.TXT", "a.txt" }, names);
		assertEquals(3, folder.getRoot().list(new WildcardFileFilter()).length);
	}

	@Test
	public void bracketsAndRegex() {
		assertEquals("a[b]c", BracketEscaper.escapeBrackets("a[[b]]c"));
		assertEquals("[x[[y]]z]", BracketEscaper.escapeBrackets("[[x[[y]]z]]"));
		assertEquals("a\\[b\\]c", BracketEscaper.escapeBrackets("a[b]c"));
		assertEquals("ab\\]", BracketEscaper.escapeBrackets("ab]"));
		assertFalse(RsbQueryUtils.matchesLikePattern("a.c%", "abcd"));
		assertTrue(RsbQueryUtils.matchesLikePattern("1+1%", "1+1=2"));
		assertEquals("a#b2", RegexReplacer.replaceFirstMatch("a1b2", "\\d", "#"));
		assertEquals("ab", RegexReplacer.replaceFirstMatch("ab", "\\d", "#"));
		RegexMatch match = new RegexReplacer("^(\\w+)@EXAMPLE\\.com$", 4).matcher("Ann@example.com");
		assertTrue(match.success());
		assertEquals("Ann", match.group(1));
	}

	@Test
	public void tokensQuotedLiteralAndParenthesized() {
		RsbTokenizer tokens = new RsbTokenizer("a \"b \\\"c\\\"\" {3}\r\nx y (d \"e)\" {2+}\r\n))) f");
		assertEquals("a", tokens.next());
		assertEquals("b \"c\"", tokens.next());
		assertEquals("x y", tokens.next());
		assertEquals("(d \"e)\" {2+}\r\n)))", tokens.next());
		assertEquals("f", tokens.next());
		assertFalse(tokens.hasMore());
		assertEquals("", tokens.next());
		tokens = new RsbTokenizer("(one two)", true);
		assertEquals("one", tokens.next());
		assertEquals("two", tokens.next());
		assertEquals("\"a\\\\b\\\"\"", RsbTokenizer.quote("a\\b\"", false));
		assertEquals("x", new RsbTokenizer("x \"q\" \"last \\\" one\"").next());
		assertEquals("last \\\" one", new RsbTokenizer("x \"q\" \"last \\\" one\"").readLastQuoted());
		try {
			new RsbTokenizer("{x}\r\nabc").next();
			fail();
		} catch (NumberFormatException e) {
		}
	}
}
