package SyvoVex;

/**
 * Bytes waiting to be read, such as a decoder's input.
 */
public class InputBuffer {
    private byte[] data;
    private int position;
    private int end;

    public InputBuffer(byte[] data, int offset, int length) {
        this.data = data;
        this.position = offset;
        this.end = offset + length;
    }

    public int available() {
        return end - position;
    }

    /**
     * Reads up to length bytes; fewer when fewer are left.
     */
    public int read(byte[] target, int offset, int length) {
        int n = Math.min(length, available());
        System.arraycopy(data, position, target, offset, n);
        position += n;
        return n;
    }
}
