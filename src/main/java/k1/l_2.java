package k1;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens data for a content Uri through the ContentResolver and keeps it in p so that cleanup() can close
 * it. cancel() has nothing to stop, because loadData() opens synchronously.
 */
public abstract class l_2<T> implements DataFetcher<T> {
    private final ContentResolver o;
    private T p;
    private final Uri n;

    public l_2(ContentResolver contentResolver, Uri uri) {
        this.o = contentResolver;
        this.n = uri;
    }

    @Override
    public void cleanup() {
        T data = this.p;
        if(data != null) {
            try {
                this.c(data);
            } catch (IOException e) {
                // Failures while closing are ignored.
            }

        }
    }

    @Override
    public void cancel() {
    }

    protected abstract void c(T data) throws IOException;

    @Override
    public final void loadData(com.bumptech.glide.Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback<? super T> callback) {
        T data;
        try {
            // Only FileNotFoundException is caught here. It goes to callback.onLoadFailed and p stays unset.
            data = this.p = this.e(this.n, this.o);
        } catch (FileNotFoundException e) {
            if(Log.isLoggable("LocalUriFetcher", 3)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
            return;
        }
        // p is already set here, so cleanup() closes what the callback received.
        callback.onDataReady(data);
    }

    protected abstract T e(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    @Override
    public com.bumptech.glide.load.DataSource getDataSource() {
        return com.bumptech.glide.load.DataSource.LOCAL;
    }
}
