package SyvoVex;

/**
 * The window size must be a power of two, because positions wrap with mask = size - 1; for
 * example, size 8 gives mask 7.
 */
public class SlidingWindow {
    private int size = 0;
    private int mask = 0;
    private byte[] buffer = null;
    private int totalFilled = 0;
    private int position = 0;

    public SlidingWindow(int windowSize) {
        size = windowSize;
        mask = windowSize - 1;
        buffer = new byte[windowSize];
    }

    public void writeByte(int value) {
        totalFilled++;
        buffer[position++] = (byte) value;
        // Wraps the write position, so index 8 in a window of 8 becomes 0.
        position &= mask;
    }

    private void copyBytes(int windowOffset, int lenght, int distance) {

        for (int i = 0; i < lenght; i++) {

            buffer[position++] = buffer[windowOffset++];
            position &= mask;
            windowOffset &= mask;
        }

    }

    public void copyMatch(int lenght, int distance) {
        totalFilled += lenght;
        int sourceLoc = (position - distance) & mask;
        int limit = size - lenght;
        // Copies byte by byte with wrapping when source or target is near the end of the buffer.
        if (sourceLoc > limit || position >= limit) {
            copyBytes(sourceLoc, lenght, distance);
        } else if (lenght <= distance) {
            System.arraycopy(buffer, sourceLoc, buffer, position, lenght);
            position += lenght;
        } else {
            // Overlapping copy must go forward byte by byte so repeated bytes get copied again.
            for (int i = 0; i < lenght; i++) {
                buffer[position++] = buffer[sourceLoc + i];
            }
        }

    }

    public int fillFrom(InputBuffer inputStream, int lenght) throws EngineException {

        // Reads are limited both by the free room in the window and by the input available.
        if (size - totalFilled < lenght) {
            lenght = size - totalFilled;
        }


        if (inputStream.available() < lenght) {
            lenght = inputStream.available();
        }


        int read = 0;
        int toEnd = size - position;
        // A read that passes the end of the buffer is split, and the second part starts at 0 only
        // if the first was full.
        if (lenght > toEnd) {
            read = inputStream.read(buffer, position, toEnd);

            if (read == toEnd) {

                read += inputStream.read(buffer, 0, lenght - toEnd);
            }
        } else {
            read = inputStream.read(buffer, position, lenght);
        }

        position = (position + read) & mask;
        totalFilled += read;

        return read;
    }

    public int getAvailable() {

        return size - totalFilled;
    }


    public int getTotalFilled() {
        return totalFilled;
    }


    public int readInto(byte[] array, int arrayOffset, int length) throws EngineException {

        int startIndex = position;

        // Asks for more than is stored are cut down to totalFilled.
        if (length > totalFilled) {
            length = totalFilled;
        } else {

            startIndex = (position - totalFilled + length) & mask;
        }


        int read = length;
        // If diff is positive, the span wraps: its first diff bytes come from the end of the
        // buffer.
        int diff = length - startIndex;
        if (diff > 0) {
            // The requested bytes wrap around the end of the buffer
            System.arraycopy(buffer, size - diff, array, arrayOffset, diff);
            arrayOffset += diff;
            length = startIndex;
        }

        System.arraycopy(buffer, startIndex - length, array, arrayOffset, length);

        totalFilled -= read;
        // totalFilled can only fall below zero if the counts were inconsistent, which raises error
        // 199.
        if (totalFilled < 0) {
            throw new EngineException(199, "window not filled");
        }
        return read;
    }
}
