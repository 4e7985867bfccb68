/*
 * Guards image saving behind the storage write permission. saveImage downloads at once when the
 * permission is held; otherwise it parks the URL in a static field and prompts. The activity must
 * pass its permission result on to onRequestPermissionsResult, which downloads the parked URL on a
 * grant. Only one URL waits at a time: a second saveImage before the answer replaces the first.
 */
package ecwebview;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import jp.co.cydebex.members.scene.EcWebviewActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * 画像保存のためのストレージPermission確認、要求処理集
 */
public final class PermissionHelper {
    /**
     * Request code sent with the permission prompt. onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static final int STORAGE_REQUEST_CODE = 5;

    /**
     * The only permission checked; each PermissionUtils call gets its own copy of the array.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The image waiting for the user's answer.
     */
    private static String pendingUrl;

    /**
     * ストレージへのパーミッションがあれば画像をダウンロードし、なければ要求する。
     */
    public static final void saveImage(EcWebviewActivity activity, String url) {
        String[] permissions = STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
            activity.downloadFile(url);
        } else {
            pendingUrl = url;
            ActivityCompat.requestPermissions(activity, permissions, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * ストレージへのパーミッション要求結果をハンドリングする
     */
    public static final void onRequestPermissionsResult(EcWebviewActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == STORAGE_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                if (pendingUrl != null) {
                    // Null when no saveImage call is waiting, in which case a grant downloads
                    // nothing.
                    activity.downloadFile(pendingUrl);
                }
            } else {
                String[] permissions = STORAGE_PERMISSIONS;
                // After a denial, false here means the system will not prompt again, so the user
                // is sent to the settings instead.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
                    activity.showStoragePermissionDialog();
                }
            }
            // Cleared after any answer with this code, granted or denied, so a later grant cannot
            // download an old URL.
            pendingUrl = null;
        }
    }
}
