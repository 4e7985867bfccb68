package k1;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

/**
 * Opens data at an asset path and keeps it in p so that cleanup() can close it. cancel() has nothing to
 * stop, because loadData() opens synchronously.
 */
public abstract class b_2<T> implements DataFetcher<T> {
    private final AssetManager o;
    private final String n;
    private T p;

    public b_2(AssetManager assetManager, String assetPath) {
        this.o = assetManager;
        this.n = assetPath;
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
    public void loadData(com.bumptech.glide.Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback<? super T> callback) {
        T data;
        try {
            // p is set before the callback runs, so cleanup() can close the data later.
            data = this.p = this.e(this.o, this.n);
        } catch (IOException e) {
            if(Log.isLoggable("AssetPathFetcher", 3)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            // On failure p stays unset and the exception goes to callback.onLoadFailed.
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(data);
    }

    protected abstract T e(AssetManager assetManager, String path) throws IOException;

    @Override
    public com.bumptech.glide.load.DataSource getDataSource() {
        return com.bumptech.glide.load.DataSource.LOCAL;
    }
}
