/*
 * Keeps the views of a barcode scanning screen together with the ScannerViewModel behind them, for
 * a subclass to bind. The views are the barcode view from the journeyapps scanner library, a
 * progress bar, close and flash buttons, and a header with its title. setViewModel is abstract, so
 * what the model drives is decided by the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import jp.co.cydebex.members.view.CustomProgressBar;
import jp.co.cydebex.members.scene.checkin.ScannerViewModel;

public abstract class ScannerBaseBinding extends ViewDataBinding {
  public final CompoundBarcodeView decoratedBarcodeView;

  public final CustomProgressBar progressBar;

  public final ImageButton closeButton;

  public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

  public final TextView titleText;

  public final ImageButton flashButton;

  /**
   * Null until setViewModel is called. Storing the model and refreshing the views is the
   * subclass's job.
   */
  protected ScannerViewModel mViewModel;

  protected ScannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompoundBarcodeView decoratedBarcodeView, CustomProgressBar progressBar, ImageButton closeButton,
      androidx.constraintlayout.widget.ConstraintLayout headerLayout, TextView titleText,
      ImageButton flashButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decoratedBarcodeView = decoratedBarcodeView;
    this.progressBar = progressBar;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.flashButton = flashButton;
  }

  public abstract void setViewModel(ScannerViewModel viewModel);
}
