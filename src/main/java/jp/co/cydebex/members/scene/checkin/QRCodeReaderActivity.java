/*
 * Scans QR codes with the camera and hands each decoded result to a ScannerViewModel, which
 * reports back torch state, loading state, check-in data and error messages through LiveData
 * observed in onCreate. Decoding runs continuously, but scanCallback pauses the view on each
 * result, so one code is handled at a time. Scanning is resumed in onStart through
 * CameraPermissionHelper and again after an error dialog is clicked. When check-in data arrives,
 * the activity opens CheckinResultActivity with "isSuccess" and "checkinStore" extras and finishes
 * itself. The instance initializer sets up the error-message delegate and scanCallback before
 * onCreate runs.
 */
package jp.co.cydebex.members.scene.checkin;

import app.binding.ScannerBaseBinding;
import app.common.LinkPolicy;
import app.lifecycle.LifecycleActivity;
import kotlin.reflect.KProperty;
import app.strings.ErrorMessages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import kotlin.Lazy;

import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.model.api.CheckinData;

import jp.co.cydebex.members.scene.checkin.CameraPermissionHelper;
import jp.co.cydebex.members.scene.checkin.ScannerViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

import com.google.zxing.ResultPoint;

public final class QRCodeReaderActivity extends LifecycleActivity {

    /**
     * Log tag used by scanCallback for the decoded text and for empty results.
     */
    private static final String TAG = QRCodeReaderActivity.class.getSimpleName();
    private ScannerBaseBinding binding;
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(QRCodeReaderActivity.class), "errorMessageSetting", "getErrorMessageSetting()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;"))};
    public static final Companion Companion = new Companion(null);
    private final Lazy errorMessageSetting$delegate;
    /**
     * Set in the instance initializer; the same callback is registered in onCreate and again in
     * every resumeScanning call.
     */
    private BarcodeCallback scanCallback;

    private final ErrorMessages getErrorMessageSetting() {
        return (ErrorMessages)errorMessageSetting$delegate.getValue();
    }

    /**
     * Asks the package manager whether the device has a camera flash; onCreate passes the answer
     * to the view model.
     */
    private final boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
    }

    /**
     * Called from onPause and at the start of each scan result; decoding stops until
     * resumeScanning runs.
     */
    private final void pauseScanning() {
        ScannerBaseBinding currentBinding = this.binding;

        currentBinding.decoratedBarcodeView.pause();
    }

    /**
     * Public entry to finish() for callers outside this class.
     */
    public final void finishActivity() {
        finish();
    }

    /**
     * The positive button opens this app's system settings page, where camera permission can be
     * changed; the negative button, whose label is a numeric resource id, finishes the activity.
     */
    public final void showCameraPermissionDialog() {
        (new AlertDialog.Builder(this)).setTitle(R.string.dialog_title_camera_permission).setMessage(R.string.dialog_message_camera_permission).setPositiveButton((CharSequence)"設定", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // open this app's system settings screen
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The "package:" URI picks this app's page on the application details settings
                // screen.
                settingsIntent.setData(Uri.parse("package:" + QRCodeReaderActivity.this.getPackageName()));
                QRCodeReaderActivity.this.startActivity(settingsIntent);
            }
        }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).create().show();
    }

    /**
     * Hands scanCallback to the view on every resume, not only in onCreate, before calling resume().
     */
    public final void resumeScanning() {
        ScannerBaseBinding currentBinding = this.binding;

        currentBinding.decoratedBarcodeView.decodeContinuous(this.scanCallback);
        currentBinding = this.binding;

        // resume() restarts the camera and decoding that pauseScanning stopped.
        currentBinding.decoratedBarcodeView.resume();
    }

    private ScannerViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode_reader);
        this.binding = (ScannerBaseBinding)contentBinding;
        ScannerBaseBinding scannerBinding = this.binding;

        scannerBinding.setLifecycleOwner(this);
        // The retained ScannerViewModel keeps torch, loading and result state across configuration
        // changes.
        ViewModel providedViewModel = ViewModelProviders.of(this).get(ScannerViewModel.class);
        this.viewModel = (ScannerViewModel)providedViewModel;
        scannerBinding = this.binding;

        ScannerViewModel scannerViewModel = this.viewModel;

        scannerBinding.setViewModel(scannerViewModel);
        scannerBinding = this.binding;

        // hide the scanner's default viewfinder overlay
        DecoratedBarcodeView barcodeView = scannerBinding.decoratedBarcodeView;
        View viewFinder = barcodeView.getViewFinder();
        if (viewFinder != null) {
            // INVISIBLE hides the viewfinder but keeps its layout space.
            viewFinder.setVisibility(View.INVISIBLE);
        }

        scannerBinding = this.binding;

        // An empty status text removes the library's prompt shown over the preview.
        scannerBinding.decoratedBarcodeView.setStatusText("");
        scannerViewModel = this.viewModel;

        // The view model learns whether a flash exists before any torch state is observed.
        scannerViewModel.setHasFlash(this.hasFlash());
        scannerBinding = this.binding;

        scannerBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        scannerBinding = this.binding;

        scannerBinding.decoratedBarcodeView.decodeContinuous(this.scanCallback);
        scannerViewModel = this.viewModel;

        // Only a true value turns the torch on; false or null turns it off.
        scannerViewModel.isFlashOn().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(@Nullable Boolean it) {
                if (Boolean.TRUE.equals(it)) {
                    QRCodeReaderActivity.access$getBinding$p(QRCodeReaderActivity.this).decoratedBarcodeView.setTorchOn();
                } else {
                    QRCodeReaderActivity.access$getBinding$p(QRCodeReaderActivity.this).decoratedBarcodeView.setTorchOff();
                }

            }
        });
        scannerViewModel = this.viewModel;

        // Shows the progress bar while the view model reports loading.
        scannerViewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(@Nullable Boolean it) {
                int visibility;
                ProgressBar progressBar;
                // A hidden bar is GONE, so it takes no space. A null value hides it.
                if (Boolean.TRUE.equals(it)) {
                    progressBar = QRCodeReaderActivity.access$getBinding$p(QRCodeReaderActivity.this).progressBar;
                    visibility = View.VISIBLE;
                } else {
                    progressBar = QRCodeReaderActivity.access$getBinding$p(QRCodeReaderActivity.this).progressBar;
                    visibility = View.GONE;
                }

                progressBar.setVisibility(visibility);
            }
        });
        scannerViewModel = this.viewModel;

        // Every non-null CheckinData opens the result screen with its success flag and store name.
        scannerViewModel.getCheckinData().observe(this, new Observer<CheckinData>() {
            @Override
            public final void onChanged(final @Nullable CheckinData it) {
                if (it != null) {
                    Intent intent = new Intent((Context)QRCodeReaderActivity.this, CheckinResultActivity.class);
                    intent.putExtra("isSuccess", it.isSuccess());
                    intent.putExtra("checkinStore", it.getStoreName());
                    startActivity(intent);
                    // Finishing removes the scanner from the back stack, so going back from the
                    // result screen skips it.
                    finish();
                }

            }
        });
        scannerViewModel = this.viewModel;

        // Each non-null error message shows a dialog; clicking it restarts scanning, which the
        // result callback had paused.
        scannerViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(@Nullable String it) {
                final String message = it;
                if (message != null) {
                    // the fourth argument, the logout sequence, is left at its default value
                    LinkPolicy.INSTANCE.showErrorDialog(QRCodeReaderActivity.this, message, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            CameraPermissionHelper.resumeScanningWithPermissionCheck(QRCodeReaderActivity.this);
                            // For the unsubscribe-logout error the activity also closes after
                            // scanning has been asked to resume.
                            if (message.equals(QRCodeReaderActivity.access$getErrorMessageSetting$p(QRCodeReaderActivity.this).getUnsubscribeLogoutError())) {
                                QRCodeReaderActivity.this.finish();
                            }

                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScannerViewModel currentViewModel = this.viewModel;

        // release() runs after super.onDestroy(), on every destroy of this activity.
        currentViewModel.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera stops whenever the activity leaves the foreground; onStart restarts it
        // through the permission check.
        this.pauseScanning();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission answer so CameraPermissionHelper can act on a grant or a denial
        // of camera access.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start goes through the permission check instead of calling resumeScanning directly.
        CameraPermissionHelper.resumeScanningWithPermissionCheck(this);
    }

    /**
     * Static accessors give the anonymous observers and callbacks access to private members.
     */
    public static final ScannerBaseBinding access$getBinding$p(QRCodeReaderActivity $this) {
        return $this.binding;
    }

    public static final ErrorMessages access$getErrorMessageSetting$p(QRCodeReaderActivity $this) {
        return $this.getErrorMessageSetting();
    }

    public static final String access$getTAG$cp() {
        return TAG;
    }

    public static final void access$pauseScanning(QRCodeReaderActivity $this) {
        $this.pauseScanning();
    }

    public static final ScannerViewModel access$getViewModel$p(QRCodeReaderActivity $this) {
        return $this.viewModel;
    }

    public static final class ComponentTypeToken extends TypeReference<ErrorMessages> {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    {
        // The instance initializer runs before onCreate, so scanCallback is already set when
        // onCreate registers it.
        this.errorMessageSetting$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ComponentTypeToken()), null).provideDelegate(this, delegatedProperties[0]);
        this.scanCallback = new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Pausing first stops further results from arriving while this one is handled;
                // after a null result only a warning is logged and the view stays paused until
                // scanning is resumed elsewhere.
                QRCodeReaderActivity.access$pauseScanning(QRCodeReaderActivity.this);
                if (result == null) {
                    Log.w(QRCodeReaderActivity.access$getTAG$cp(), "No result");
                } else {
                    Log.d(QRCodeReaderActivity.access$getTAG$cp(), "QRCode Result: " + result.getText());
                    ScannerViewModel scannerViewModel = QRCodeReaderActivity.access$getViewModel$p(QRCodeReaderActivity.this);
                    // The view model receives result.toString(), not the getText() value that is logged
                    // above.
                    String scannedText = result.toString();
                    scannerViewModel.onCodeScanned(scannedText);
                }

            }

            // Intermediate result points are ignored; only complete results in barcodeResult are
            // used.
            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        };
    }
}
