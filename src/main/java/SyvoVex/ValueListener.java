package SyvoVex;

public interface ValueListener {

    /**
     * Called with a count and one name-value pair string.
     */
    public void onNamedValue(int count, String nvpPair);
    
    /**
     * Called with a timestamp and an integer value.
     */
    public void onTimedValue(long timeStamp, int timedValue);
    
}
