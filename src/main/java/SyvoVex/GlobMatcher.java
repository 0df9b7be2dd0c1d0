package SyvoVex;

class GlobMatcher {
  static char negateChar = '^';
  static char rangeStartChar = '<';
  static char rangeEndChar = '>';

  //note: <abc> means match any of the characters a, b, or c
  //note: <a-c> means match any character between 'a' and 'c'
  
  public static boolean matchIgnoreCase(String text, String glob) {
    // Both strings are lower-cased first, so matching and ranges ignore case.
    return matchPattern(text.toLowerCase(), glob.toLowerCase());
  }

  /**
   * text is what is matched and glob holds the wildcards: "*" matches any run, "?" any one character,
   * <...> a set or range.
   */
  static boolean matchPattern(String text, String glob) {
    int i, j;
    i = j = 0;
    while (glob.length() != i) {
      if (text.length() == j) {
        if (glob.charAt(i)!='*'){ return false; }
      }
      if (glob.charAt(i) == '*') {
        i++;
        if (glob.length() == i) { return true; }
        // Retries the rest of the glob at each later text position, so "*" can match zero or more
        // characters.
        while (!matchPattern(text.substring(j), glob.substring(i))) {
          if (text.length() == j)
          { return false; }
          j++;
        }

        return true;
      } else if (glob.charAt(i) == '?') {
        i++;
        j++;
      } else if (glob.charAt(i) == rangeStartChar) {

        boolean found = false;
        i++;
        while (glob.length() == i || glob.charAt(i) != rangeEndChar) {
          if (glob.length() == i)
          { return false; }
          if (glob.charAt(i) == text.charAt(j)) {
            found = true;
          } else {
            if (glob.length() > i + 1 && glob.charAt(i + 1) == '-') {
              if (glob.length() <= i + 2)
              { return false; }
              char hi = glob.charAt(i + 2);
              // Range bounds may come in either order; "<c-a>" matches the same letters as
              // "<a-c>".
              if ((glob.charAt(i) <= text.charAt(j)) && (hi >= text.charAt(j))) {
                found = true;

              } else if ((glob.charAt(i) >= text.charAt(j)) && (hi <= text.charAt(j))) {
                found = true;
              } else { i += 2; }
            }
          }
          if (!found) { i++; } else {
            // After a hit, skip to the closing '>' so the rest of the set is not read as pattern.
            while (glob.length() == i || glob.charAt(i) != rangeEndChar) {
              if (glob.length() == i) {
                i--;
                break;
              }
              i++;
            }

            i++;
            j++;
            break;
          }
        }
        if (!found) { return false; }
      } else if (glob.charAt(i) != text.charAt(j)) { return false; } else { i++;
      j++; }
    }

    // The whole text must be used up; leftover text means no match.
    if (text.length() == j) { return true; }
    return false;
  }
}
