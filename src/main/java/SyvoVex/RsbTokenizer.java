package SyvoVex;

/**
 * Splits a string into tokens.
 */
class RsbTokenizer {
	private String source;
	private int position = 0;
	private int end;

	/**
	 * Creates a tokenizer over the whole string.
	 */
	RsbTokenizer(String src) {
	    this(src, false);
	}

	/**
	 * Creates a tokenizer from the given source.
	 * @param src The input string
	 * @param multiple If true, skip an enclosing pair of parentheses.
	 */
	RsbTokenizer(String src, boolean multiple) {
	    source = src;
	    end = src.length();
	    // The outer parentheses are trimmed independently, so a lone "(" or ")" is also dropped.
	    if (multiple && end > 0) {
			if (source.charAt(0)=='(')
			    position++;
			if (source.charAt(end-1)==')')
			    end--;
	    }
	}

	/**
	 * Is there a next token in the buffer?
	 */
	boolean hasMore() {
		return position < end;
	}

	/**
	 * Get the next token.
	 */
	String next() {
	    return readToken(true);
	}

	/**
	 * Read the next token from the string.  Tokens can be length-prefixed in curly braces,
	 * enclosed in double quotes or parentheses, or be a single space-delimited word.
	 */
	String readToken(boolean keepSpace) 
	{
		if (!hasMore())
		    return "";

		try 
		{
			char firstChar;
		    int anchor = position;
			String substr;

			// Skips leading spaces. Running past the end throws IndexOutOfBounds, which the catch
			// turns into an empty token.
			for (firstChar = source.charAt(position++); firstChar == ' '; firstChar = source.charAt(position++)) 
			{
			}

			if (firstChar == '{') 
			{
				int closeCurlyPosition = source.indexOf('}', position);
				// A "{n}" prefix is followed by CRLF and n characters. For example, "{3}\r\nabc"
				// yields "abc".
				int literalLength = LengthParser.parseLength(source.substring(position, closeCurlyPosition));
				position = closeCurlyPosition + 1 + "\r\n".length() + literalLength;
				
				// newPosition is taken before the trailing space is consumed, so the returned
				// token excludes that space.
				int newPosition = position;
				if (position < end && source.charAt(position) == ' ')
				{
				    position++;
				}
				
				substr = source.substring(closeCurlyPosition + 1 + "\r\n".length(), newPosition);
			}
			else if (firstChar == '"') 
			{
				StringBuffer buff = new StringBuffer();
				// The +2 skips the closing quote and the space after it.
				position = readQuotedChars(source, position, buff) + 2;
				substr = buff.toString();
			}
			else if (firstChar=='(')
			{
			    int count = 1;
				while (position<end) 
				{
				    char c = source.charAt(position++);
				    if (c == '{') 
				    {
						int closeCurlyPosition = source.indexOf('}', position);
						int attributeLength = LengthParser.parseLength(source.substring(position, closeCurlyPosition));
						position = closeCurlyPosition + 1 + "\r\n".length() + attributeLength;			
				    }
				    else if (c == '"') 
				    {
						position=source.indexOf('"',position);
						// Quotes preceded by a backslash are skipped while searching for the
						// closing quote.
						while (source.charAt(position-1) == '\\')
						   position = source.indexOf('"',position+1);
						position++;
				    }
				    else if (c == '(')
						count++;
				    else if (c == ')')
						count--;
				    if (count == 0)
						break;
				}
				
				int newPosition = position;
				if (position < end && source.charAt(position) == ' ')
				{
				    position++;
				}
				
				// Parenthesized tokens are returned with their parentheses, and nested quotes and
				// length blocks are kept intact.
				return source.substring(anchor, newPosition);
			} 
			else 
			{
				position = source.indexOf(' ', position)+1;
				// When no space follows, this acts as if a space sat just past the end, so the
				// token runs to the end of the string.
				if (position==0)
				    position=end+1;
				
				substr = source.substring(anchor, position - 1);
			}
			
			return substr;
		} 
		catch (IndexOutOfBoundsException e) 
		{
		    position=end;
		    return "";
		}
	}
	
	String readLastQuoted() 
	{
		if (!hasMore()) 
		{
		    return "";
		}
		try 
		{
			int endQuote = source.lastIndexOf('\"');
			int beginQuote = endQuote;
			// Walks back to the opening quote, skipping escaped quotes. A quote at index 0 makes
			// charAt(-1) throw, which returns "".
			do 
			{
				beginQuote = source.lastIndexOf('\"', beginQuote - 1);
			} while (source.charAt(beginQuote - 1) == '\\');
			
		    return source.substring(beginQuote + 1, endQuote);
		} catch (IndexOutOfBoundsException e) 
		{
		    return "";
		}
   	}

	/**
	 * Reads characters from the given string and removes any escape characters.
	 */
	static int readQuotedChars(String src, int offset, StringBuffer buff) 
	{
		int position = offset;
		while (position < src.length()) 
		{
			char ch = src.charAt(position);
			if (ch == '"') 
			{
				break;
			}
		    if (ch == '\\' && position < src.length() - 1) 
		    {
				position++;
				char nextChar = src.charAt(position);
				// Only \" and \\ are unescaped. Other backslash sequences keep the backslash.
				if (nextChar != '"' && nextChar != '\\') 
				{
				    buff.append(ch);
				}
				ch = nextChar;
		    }
		    buff.append(ch);
		    position++;
		}
		return position;
	}

	/**
	 * Converts the given string into a form that can be placed inside quotes.
	 */
	static String quote(String value, boolean isEdge) 
	{
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < value.length(); i++) 
		{
			char ch = value.charAt(i);
			if (ch == '\\' || ch == '"') 
			{
				// With isEdge set, a backslash or quote in the first or last position is dropped
				// instead of escaped.
				if (isEdge && (i == 0 || i + 1 == value.length())) 
				{
    				continue;
    			}
				buff.append('\\');
			}
	
			buff.append(ch);
		}
		
		return '"' + buff.toString() + '"';
	}
}
