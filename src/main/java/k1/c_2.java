/*
 * Buffered OutputStream that borrows its byte buffer from Glide's ArrayPool and returns it when
 * closed. Writes fill the buffer at position q, and whenever it becomes full it is written to the
 * wrapped stream. Large writes into an empty buffer bypass it. flush writes out the pending bytes,
 * and close flushes, closes the wrapped stream, then gives the buffer back to the pool.
 */
package k1;

import java.io.IOException;
import java.io.OutputStream;

public final class c_2 extends OutputStream {
    private com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool p;
    private byte[] o;
    private int q;
    private final OutputStream n;

    public c_2(OutputStream out, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool) {
        // The default buffer size is 65536 bytes.
        this(out, arrayPool, 65536);
    }

    c_2(OutputStream out, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool, int bufferSize) {
        this.n = out;
        this.p = arrayPool;
        this.o = arrayPool.get(bufferSize, byte[].class);
    }

    /**
     * Writes bytes 0 to q-1 to the wrapped stream and resets q, doing nothing when the buffer is
     * empty.
     */
    private void a() throws IOException {
        int count = this.q;
        if(count > 0) {
            this.n.write(this.o, 0, count);
            this.q = 0;
        }

    }

    /**
     * Flushing as soon as q reaches the buffer length keeps q below the length after each write,
     * so write(int) always has a free slot.
     */
    private void d() throws IOException {
        if(this.q == this.o.length) {
            this.a();
        }

    }

    private void g() {
        byte[] buffer = this.o;
        if(buffer != null) {
            this.p.put(buffer);
            // Clearing o makes a second call a no-op, so the buffer is returned to the pool once.
            this.o = null;
        }

    }

    @Override
    public void close() throws IOException {
        try {
            this.flush();
        } finally {
            // The wrapped stream is closed even if flushing fails.
            this.n.close();
        }
        this.g();
    }

    @Override
    public void flush() throws IOException {
        this.a();
        this.n.flush();
    }

    @Override
    public void write(int b) throws IOException {
        this.o[this.q++] = (byte)b;
        this.d();
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        this.write(bytes, 0, bytes.length);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        int written = 0;

        do {
            int remaining = length - written;
            int start = offset + written;
            int count = this.q;
            // Large writes into an empty buffer go straight to the stream.
            if(count == 0 && remaining >= this.o.length) {
                this.n.write(bytes, start, remaining);
                return;
            }

            // Example with a 65536-byte buffer, q = 10 and a 100000-byte write: 65526 bytes fill
            // the buffer, d flushes it, and the remaining 34474 bytes are copied in, leaving q =
            // 34474.
            int chunk = Math.min(remaining, this.o.length - count);
            System.arraycopy(bytes, start, this.o, this.q, chunk);
            this.q += chunk;
            written += chunk;
            this.d();
        } while(written < length);

    }
}
