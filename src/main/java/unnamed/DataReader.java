/*
 * Declares one read into a byte array at an offset and length, returning an int and allowed to
 * throw six exception types.
 */
package unnamed;

public interface DataReader {
    int read(byte[] target, int offset, int length) throws WrappedException, ChannelException, WrappedException3, StreamException, ExtractionException, NetworkException;
}
