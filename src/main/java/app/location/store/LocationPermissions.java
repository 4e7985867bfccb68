/*
 * Checks, requests and handles the fine location permission for the store list fragment. The first
 * method starts a location request at once if the permission is held, or else asks for it with a
 * fixed request code. The fragment must pass its result to the second method, which acts only on
 * that code.
 */
package app.location.store;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

/**
 * 位置情報関連のPermission確認、要求処理集
 */
public final class LocationPermissions {
    /**
     * Ties the request made below to the result check; results carrying any other code are
     * ignored.
     */
    private static final int LOCATION_REQUEST_CODE = 4;

    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 位置情報を使うためのパーミッションのある無しを調べ、許可されていれば現在値の取得を行い、なければ要求する。
     */
    public static final void getDeviceLocationWithPermissionCheck(StoreListFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
            fragment.requestCurrentLocation();
        } else {
            fragment.requestPermissions(permissions, LOCATION_REQUEST_CODE);
        }
    }

    /**
     * 位置情報へのパーミッション要求結果をハンドリングする
     */
    public static final void onRequestPermissionsResult(StoreListFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == LOCATION_REQUEST_CODE) {
            // A single denied entry counts as a refusal.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                fragment.requestCurrentLocation();
            } else {
                String[] permissions = LOCATION_PERMISSIONS;
                // With no rationale to show, the camera is reset; when a rationale applies, the
                // map moves to the default location instead.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(permissions, permissions.length))) {
                    fragment.resetMapCamera();
                } else {
                    fragment.moveToDefaultLocation();
                }
            }
        }
    }
}
