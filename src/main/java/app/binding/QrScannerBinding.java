/*
 * Declares the view references of a QR scanner screen (barcode view, progress bar, header with
 * title, close and flash buttons) plus a BarcodeViewModel variable; subclasses implement
 * setViewModel and read mViewModel while binding and handling clicks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.scanner.BarcodeViewModel;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class QrScannerBinding extends ViewDataBinding {
	
	// view references
	public final CompoundBarcodeView decoratedBarcodeView;
	public final CustomProgressBar progressBar;
	public final ImageButton closeButton;
	public final ConstraintLayout headerLayout;
	public final TextView titleText;
	public final ImageButton flashButton;
	/**
	 * Null until setViewModel runs; both the binding pass and click handling in subclasses have to
	 * tolerate null.
	 */
	@Nullable
	protected BarcodeViewModel mViewModel;
	
	/**
	 * Arguments are assigned by position; closeButton and flashButton share a type, so swapping
	 * them compiles but attaches flash behaviour to the wrong button.
	 */
	protected QrScannerBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
, @NonNull CompoundBarcodeView decoratedBarcodeView
, @NonNull CustomProgressBar progressBar
, @NonNull ImageButton closeButton
, @NonNull ConstraintLayout headerLayout
, @NonNull TextView titleText
, @NonNull ImageButton flashButton
) {
		super(bindingComponent, root, localFieldCount);
		this.decoratedBarcodeView = decoratedBarcodeView;
		this.progressBar = progressBar;
		this.closeButton = closeButton;
		this.headerLayout = headerLayout;
		this.titleText = titleText;
		this.flashButton = flashButton;
	}
	/**
	 * Implementations store the model and schedule a rebind so its LiveData gets observed.
	 */
	public abstract void setViewModel(@Nullable BarcodeViewModel ViewModel);
}
