/*
 * Lets Glide read an InputStream, rewind it and read it again. The stream is wrapped in a
 * RecyclableBufferedInputStream whose buffer comes from the ArrayPool. The factory a_2 builds one
 * rewinder per stream, all sharing its pool.
 */
package k1;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * The mark is set at the start with a limit of 5242880 bytes (5 MiB), so rewindAndGet() can rewind to the
 * beginning.
 */
public final class k_2 implements DataRewinder<InputStream> {
    private final RecyclableBufferedInputStream a;

    public k_2(InputStream stream, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool) {
        this.a = new RecyclableBufferedInputStream(stream, arrayPool);
        this.a.mark(5242880);
    }

    @Override
    public InputStream rewindAndGet() throws IOException {
        // reset moves back to the mark set in the constructor. Once reading has gone past the mark
        // limit, it fails with an IOException instead.
        this.a.reset();
        return this.a;
    }

    @Override
    public void cleanup() {
        // release hands the stream's buffer back to the pool, so the stream should not be read
        // after cleanup.
        this.a.release();
    }

    public void c() {
        this.a.fixMarkLimit();
    }

    public static final class a_2 implements com.bumptech.glide.load.data.DataRewinder.Factory<InputStream> {
        private final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool a;

        public a_2(com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool) {
            this.a = arrayPool;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataRewinder<InputStream> build(InputStream stream) {
            // Each call wraps the given stream in a new rewinder, marked at its current position.
            return new k_2(stream, this.a);
        }
    }
}
