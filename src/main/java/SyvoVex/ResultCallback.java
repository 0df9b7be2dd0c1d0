package SyvoVex;

/**
 * Receives results as named values, entries, arrays and blobs, plus error, warning and info
 * reports, each with an int code and text.
 */
public interface ResultCallback
{
    void reportErrorCode(final int p0, final String p1);
    
    void setNamedInt(final String p0, final int p1, final String p2);
    
    void reportWarningCode(final int p0, final String p1);
    
    void setNamedString(final String p0, final String p1);
    
    void setBooleanArray(final String p0, final boolean[] p1);
    
    void addFlagEntry(final String p0, final String p1, final String p2, final String p3, final String p4, final boolean p5);
    
    void setIntEntry(final String p0, final int p1, final String p2);
    
    void addStringEntry(final String p0, final String p1, final String p2, final String p3, final String p4, final String p5);
    
    void setStringPair(final String p0, final String p1);
    
    void closeSection(final int p0);
    
    void writeBlob(final int p0, final long p1, final int p2, final byte[] p3);
    
    void beginSection(final int p0);
    
    void reportInfoCode(final int p0, final String p1);
}
