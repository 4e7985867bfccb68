/*
 * Reads QR codes with the camera and sends each decoded text to a LightViewModel's addGoodCodes,
 * then reacts to the view model's LiveData. Every onStart, and the button of every error dialog,
 * starts the camera through AddBookmarkActivityPermissions. startCamera and
 * showCameraPermissionDialog are public and are not called from inside this class. Each result
 * pauses scanning before it is handed on, so codes are handled one at a time. A bookmark result
 * opens the bookmark list, shows a centered confirmation toast and closes this screen; errors show
 * a dialog that restarts scanning.
 */
package jp.co.cydebex.members.scene.bookmark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import jp.co.cydebex.members.scene.bookmark.AddBookmarkActivityPermissions;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import app.binding.BaseBarcodeBinding;

import app.common.LinkPolicy;

import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.root.MainActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.member.repo.MenuModel;

import app.strings.ErrorMessages;

import app.scanner.LightViewModel;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * QRコードを読み取ってブックマークを追加するActivityです。
 */
public final class AddBookmarkActivity extends AppCompatActivity {
    /**
     * Metadata for the errorMessageSetting delegate; the provideDelegate call reads entry 0, so
     * the two must stay in step.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddBookmarkActivity.class), "errorMessageSetting",
            "getErrorMessageSetting()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;"))};
    public static final Companion Companion = new Companion(null);
    private static final String TAG = AddBookmarkActivity.class.getSimpleName();
    private BaseBarcodeBinding binding;
    private LightViewModel viewModel;
    /**
     * The Kodein lookup for ErrorMessages is deferred until getErrorMessageSetting first runs,
     * which here is only when an error dialog's button is pressed.
     */
    private final Lazy errorMessageSetting = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<ErrorMessages>() {}), null)
            .provideDelegate(this, AddBookmarkActivity.delegatedProperties[0]);
    private final BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {}

        @Override
        public void barcodeResult(BarcodeResult result) {
            // Without this pause, continuous decoding would go on delivering results while the
            // view model is still handling the first code.
            pauseScan();
            if (result != null) {
                Log.d(TAG, "QRCode Result: " + result.getText());
                viewModel.addGoodCodes(result.getText());
            }
        }
    };

    private ErrorMessages getErrorMessageSetting() {
        return (ErrorMessages) errorMessageSetting.getValue();
    }

    /**
     * The flash check feeds setVisible on the view model; it does not turn the torch on or off
     * itself.
     */
    private boolean hasFlash() {
        Context applicationContext = getApplicationContext();
        return applicationContext.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
    }

    /**
     * Builds the toast from a custom layout and centers it; it uses the application context so it
     * can still show after finish is called.
     */
    private void showAddedToast() {
        Toast toast = new Toast(getApplicationContext());
        toast.setView(getLayoutInflater().inflate(R.layout.view_add_bookmark_toast, null));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void pauseScan() {
        binding.decoratedBarcodeView.pause();
    }

    public final void close() {
        finish();
    }

    /**
     * Non-cancelable prompt: the positive button opens this app's settings details page and keeps
     * the activity alive so onStart can check again on return, while cancel finishes the activity.
     */
    public final void showCameraPermissionDialog() {
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.dialog_title_camera_permission)
                .setMessage(R.string.dialog_message_camera_permission).setPositiveButton("\u8a2d\u5b9a", (dialog, which) -> {
            // アプリの設定画面を開く
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: URI names this app as the target of the details settings screen.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }).setNegativeButton(android.R.string.cancel, (dialog, which) -> finish()).create().show();
    }

    public final void startCamera() {
        // Setting the callback before resume ensures results from the newly opened camera reach
        // barcodeCallback.
        binding.decoratedBarcodeView.decodeContinuous(barcodeCallback);
        binding.decoratedBarcodeView.resume();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_bookmark);
        binding.setLifecycleOwner(this);
        viewModel = ViewModelProviders.of(this).get(LightViewModel.class);
        binding.setViewModel(viewModel);
        View viewFinder = binding.decoratedBarcodeView.getViewFinder();
        // The viewfinder overlay is hidden only when getViewFinder returns one.
        if (viewFinder != null) {
            viewFinder.setVisibility(View.INVISIBLE);
        }
        binding.decoratedBarcodeView.setStatusText("");
        binding.decoratedBarcodeView.setTorchOn();
        viewModel.setVisible(hasFlash());
        binding.closeButton.setOnClickListener(view -> finish());
        // No decoder factory is set here, so the barcode view decodes with the library's default
        // formats.
        binding.decoratedBarcodeView.getBarcodeView().setFocusable(true);
        viewModel.getLightOn().observe(this, (Observer<Boolean>) isOn -> {
            if (Boolean.TRUE.equals(isOn)) {
                binding.decoratedBarcodeView.setTorchOn();
            } else {
                binding.decoratedBarcodeView.setTorchOff();
            }
        });
        viewModel.getLoading().observe(this, (Observer<Boolean>) isLoading -> {
            if (Boolean.TRUE.equals(isLoading)) {
                binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        // Navigation is started before the toast is shown and before this activity finishes.
        viewModel.getBookmarkResult().observe(this, (Observer<Unit>) unit -> {
            MainActivity.Companion.start(this, MenuModel.MenuItems.BOOKMARK_LIST.name());
            showAddedToast();
            finish();
        });
        viewModel.getErrorMessage().observe(this, (Observer<String>) message -> {
            if (message != null) {
                LinkPolicy.INSTANCE.showErrorDialog(this, message, (dialog, which) -> {
                    // After any error the camera, paused at the last read, restarts through the
                    // permission check; the unsubscribe or logout error additionally finishes the
                    // activity.
                    AddBookmarkActivityPermissions.startCameraWithCheck(this);
                    if (message.equals(getErrorMessageSetting().getUnsubscribeLogoutError())) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose is called on the view model every time this activity is destroyed.
        viewModel.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here keeps the camera released while the activity is in the background; onStart
        // restarts it through the permission check.
        pauseScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper receives the request code and grant results and decides what to do next.
        AddBookmarkActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the activity becomes visible, the camera start is routed through the
        // permission check.
        AddBookmarkActivityPermissions.startCameraWithCheck(this);
    }

    /**
     * Holds no members; the marker constructor only calls the private one.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
