/*
 * Controls QR check-in scanning through the CAMERA runtime permission.
 * resumeScanningWithPermissionCheck resumes scanning at once if the permission is already granted;
 * otherwise it shows the system prompt. The answer comes back to QRCodeReaderActivity, which must
 * pass it to onRequestPermissionsResult here. A grant resumes scanning; a denial either points the
 * user to settings or finishes the activity.
 */
package jp.co.cydebex.members.scene.checkin;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * カメラのPermission確認、要求処理
 */
public final class CameraPermissionHelper {
    /**
     * Request code sent with the permission prompt. onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static final int REQUEST_RESUMESCANNING = 0;

    private static final String[] PERMISSION_RESUMESCANNING = new String[]{Manifest.permission.CAMERA};

    private CameraPermissionHelper() {
    }

    /**
     * カメラのパーミッションがあればresumeScanningを呼び、なければ要求する。
     */
    public static final void resumeScanningWithPermissionCheck(QRCodeReaderActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RESUMESCANNING)) {
            target.resumeScanning();
        } else {
            // The user's answer arrives later, through the activity's onRequestPermissionsResult,
            // tagged with REQUEST_RESUMESCANNING.
            ActivityCompat.requestPermissions(target, PERMISSION_RESUMESCANNING, REQUEST_RESUMESCANNING);
        }
    }

    /**
     * カメラのパーミッション要求結果をハンドリングする。拒否されて再度要求できないときは設定画面への案内を出す。
     */
    public static final void onRequestPermissionsResult(QRCodeReaderActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_RESUMESCANNING) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.resumeScanning();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RESUMESCANNING)) {
                target.showCameraPermissionDialog();
            } else {
                // The rationale flag is still true after an ordinary denial, so in that case the
                // activity finishes instead of showing the settings guide.
                target.finishActivity();
            }
        }
    }
}
