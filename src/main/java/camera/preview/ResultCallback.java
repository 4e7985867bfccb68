package camera.preview;

import com.journeyapps.barcodescanner.SourceData;

/**
 * Receives either the SourceData or the exception that ended the attempt.
 */
public interface ResultCallback {
    void onSuccess(final SourceData result);
    void onError(final Exception exception);
}
