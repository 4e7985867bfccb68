package k1;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset fetcher that gives an InputStream from AssetManager.open. cleanup() closes that stream through
 * c.
 */
public class n_2 extends b_2<InputStream> {
    public n_2(AssetManager assetManager, String path) {
        super(assetManager, path);
    }

    @Override
    protected void c(InputStream stream) throws IOException {
        stream.close();
    }

    @Override
    protected InputStream e(AssetManager assetManager, String path) throws IOException {
        return assetManager.open(path);
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
