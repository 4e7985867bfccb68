package camera.preview;

import camera.CameraResult;

/**
 * Receives either the CameraResult or the exception that ended the attempt.
 */
public interface ResultCallback {
    void onSuccess(final CameraResult result);
    void onError(final Exception exception);
}
