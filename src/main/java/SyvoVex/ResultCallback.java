/*
 * Receives results as they are produced. It takes error, warning and info codes with text, named
 * int, string and boolean-array values, string and flag entries, section begin and close calls by
 * number, and blocks of bytes with a position and length.
 */
package SyvoVex;

public interface ResultCallback
{
    void reportErrorCode(final int code, final String text);
    
    void setNamedInt(final String name, final int value, final String text);
    
    void reportWarningCode(final int code, final String text);
    
    void setNamedString(final String name, final String value);
    
    void setBooleanArray(final String name, final boolean[] values);
    
    /**
     * addFlagEntry takes five strings and a boolean, while addStringEntry takes six strings.
     */
    void addFlagEntry(final String first, final String second, final String third, final String fourth, final String fifth, final boolean flag);
    
    void setIntEntry(final String first, final int index, final String second);
    
    void addStringEntry(final String first, final String second, final String third, final String fourth, final String fifth, final String sixth);
    
    void setStringPair(final String first, final String second);
    
    void closeSection(final int section);
    
    void writeBlob(final int code, final long position, final int length, final byte[] data);
    
    void beginSection(final int section);
    
    void reportInfoCode(final int code, final String text);
}
