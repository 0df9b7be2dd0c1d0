package SyvoVex;

import java.util.regex.Pattern;

/**
 * Wraps a compiled java.util.regex Pattern built from simple option bits.
 */
class RegexReplacer
{
    private int flags;
    private Pattern pattern;
    
    public RegexReplacer(final String s) {
        this(s, 0);
    }
    
    public RegexReplacer(final String regex, final int n) {
        this.pattern = null;
        this.flags = 0;
        // Bit 1 maps to DOTALL and bit 2 to MULTILINE, but only one of the two is applied, with
        // bit 1 taking priority. Bit 4 maps to CASE_INSENSITIVE.
        if ((n & 0x1) == 0x1) {
            this.flags |= 0x20;
        }
        else if ((n & 0x2) == 0x2) {
            this.flags |= 0x8;
        }
        if ((n & 0x4) == 0x4) {
            this.flags |= 0x2;
        }
        this.pattern = Pattern.compile(regex, this.flags);
    }
    
    public RegexMatch matcher(final String s) {
        return new RegexMatch(s, this.pattern.matcher(s));
    }
    
    /**
     * Arguments are input, pattern, replacement. With no match, the input is returned unchanged.
     */
    public static String replaceFirstMatch(final String s, final String s2, final String s3) {
        final RegexReplacer regexReplacer = new RegexReplacer(s2, 0);
        final RegexMatch matcher = regexReplacer.matcher(s);
        if (!matcher.find()) {
            return s;
        }
        return matcher.replace(s3);
    }
}
