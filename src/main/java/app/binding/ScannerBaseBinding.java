package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import jp.co.cydebex.members.view.CustomProgressBar;
import jp.co.cydebex.members.scene.checkin.ScannerViewModel;

/**
 * Holds the barcode scanner screen's views and its ScannerViewModel. A subclass supplies each view
 * in this parameter order and implements setViewModel.
 */
public abstract class ScannerBaseBinding extends ViewDataBinding {
  public final CompoundBarcodeView decoratedBarcodeView;

  public final CustomProgressBar progressBar;

  public final ImageButton torchButton;

  public final androidx.constraintlayout.widget.ConstraintLayout scanLayout;

  public final TextView scanHint;

  public final ImageButton backButton;

  protected ScannerViewModel mViewModel;

  protected ScannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView decoratedBarcodeView, CustomProgressBar progressBar, ImageButton torchButton,
      androidx.constraintlayout.widget.ConstraintLayout scanLayout, TextView scanHint,
      ImageButton backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decoratedBarcodeView = decoratedBarcodeView;
    this.progressBar = progressBar;
    this.torchButton = torchButton;
    this.scanLayout = scanLayout;
    this.scanHint = scanHint;
    this.backButton = backButton;
  }

  public abstract void setViewModel(ScannerViewModel viewModel);
}
