/*
 * Pairs a byte array with an int offset that starts at zero.
 */
package SyvoVex;

class
ByteWindow {

    byte[] data;
    int offset = 0;

}
