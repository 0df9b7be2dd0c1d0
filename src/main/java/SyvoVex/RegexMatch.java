package SyvoVex;

import java.util.regex.Matcher;

/**
 * A match of a RegexReplacer's pattern in a text.
 */
class RegexMatch {
	private Matcher matcher;
	private boolean found;

	public RegexMatch(String text, Matcher matcher) {
		this.matcher = matcher;
	}

	/**
	 * Finds the next match.
	 */
	public boolean find() {
		// The result is kept so that group answers null after a failed match.
		return found = matcher.find();
	}

	/**
	 * Whether the pattern matches the whole text.
	 */
	public boolean success() {
		return found = matcher.matches();
	}

	public String group(int i) {
		// This is null when the last find or success failed, or when neither has run.
		return found ? matcher.group(i) : null;
	}

	/**
	 * The text with its first match replaced.
	 */
	public String replace(String replacement) {
		// replaceFirst resets the matcher, so a later find starts again at the beginning of the
		// text.
		return matcher.replaceFirst(replacement);
	}
}
