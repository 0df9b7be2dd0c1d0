/*
 * Wraps a compiled java.util.regex Pattern whose flags come from an option bitmask, and hands out
 * RegexMatch objects over given text.
 */
package SyvoVex;

import java.util.regex.Pattern;

class RegexReplacer
{
    private int flags;
    private Pattern pattern;
    
    public RegexReplacer(final String regex) {
        this(regex, 0);
    }
    
    public RegexReplacer(final String regex, final int options) {
        this.pattern = null;
        this.flags = 0;
        // Bit 0x1 gives DOTALL and bit 0x2 gives MULTILINE, but the two exclude each other here:
        // with both bits set only DOTALL applies. Bit 0x4 adds case-insensitivity independently.
        if ((options & 0x1) == 0x1) {
            this.flags |= Pattern.DOTALL;
        }
        else if ((options & 0x2) == 0x2) {
            this.flags |= Pattern.MULTILINE;
        }
        if ((options & 0x4) == 0x4) {
            this.flags |= Pattern.CASE_INSENSITIVE;
        }
        this.pattern = Pattern.compile(regex, this.flags);
    }
    
    public RegexMatch matcher(final String text) {
        return new RegexMatch(text, this.pattern.matcher(text));
    }
    
    /**
     * The replacement is applied only after find succeeds, and with no match the input is returned
     * unchanged.
     */
    public static String replaceFirstMatch(final String input, final String regex, final String replacement) {
        final RegexReplacer regexReplacer = new RegexReplacer(regex, 0);
        final RegexMatch matcher = regexReplacer.matcher(input);
        if (!matcher.find()) {
            return input;
        }
        return matcher.replace(replacement);
    }
}
