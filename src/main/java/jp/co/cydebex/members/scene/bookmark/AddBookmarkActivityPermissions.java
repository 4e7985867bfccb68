/*
 * Controls the add-bookmark screen's access to the camera through the CAMERA runtime permission.
 * startCameraWithCheck starts the camera at once if the permission is already granted; otherwise
 * it shows the system prompt. The answer comes back to the activity, which must pass it to
 * onRequestPermissionsResult here. A grant starts the camera; a denial either points the user to
 * settings or closes the screen.
 */
package jp.co.cydebex.members.scene.bookmark;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * カメラのPermission確認、要求処理
 */
public final class AddBookmarkActivityPermissions {
    /**
     * Request code sent with the permission prompt. onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static final int REQUEST_STARTCAMERA = 0;

    private static final String[] PERMISSION_STARTCAMERA = new String[]{Manifest.permission.CAMERA};

    private AddBookmarkActivityPermissions() {
    }

    /**
     * カメラのパーミッションがあればstartCameraを呼び、なければ要求する。
     */
    public static final void startCameraWithCheck(AddBookmarkActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
            target.startCamera();
        } else {
            // The user's answer arrives later, through the activity's onRequestPermissionsResult,
            // tagged with REQUEST_STARTCAMERA.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }
    }

    /**
     * カメラのパーミッション要求結果をハンドリングする。拒否されて再度要求できないときは設定画面への案内を出す。
     */
    public static final void onRequestPermissionsResult(AddBookmarkActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_STARTCAMERA) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startCamera();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
                target.showCameraPermissionDialog();
            } else {
                // The rationale flag is still true after an ordinary denial, so in that case the
                // screen closes instead of showing the settings guide.
                target.close();
            }
        }
    }
}
