/*
 * Declares a byte sink that is both an okio Sink and a NIO WritableByteChannel and exposes its
 * Buffer. Every write method returns a BufferSink, so calls can be chained.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

public interface BufferSink extends Sink, WritableByteChannel {
    Buffer buffer();

    @Override
    void flush() throws IOException;

    BufferSink emit() throws IOException;

    BufferSink write(ByteString byteSequence) throws IOException;

    BufferSink write(byte[] bytes) throws IOException;

    BufferSink writeByte(int i) throws IOException;

    /**
     * Int writes come in big- and little-endian forms; writeLong and writeShort take no byte
     * order.
     */
    BufferSink writeIntBe(int i) throws IOException;

    BufferSink writeIntLe(int i) throws IOException;

    BufferSink writeLong(long j) throws IOException;

    BufferSink writeShort(int i) throws IOException;

    BufferSink writeUtf8(String str) throws IOException;
}
