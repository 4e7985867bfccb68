/*
 * Holds direct references to the views of a barcode scanning screen, so callers reach the scanner
 * view, progress bar, flash and close buttons, root layout and hint text without looking them up.
 * A concrete subclass fills these through the constructor and implements setViewModel to attach a
 * LightViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.scanner.LightViewModel;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class BaseBarcodeBinding extends ViewDataBinding {

    public final CompoundBarcodeView decoratedBarcodeView;

    public final CustomProgressBar progressBar;

    public final ImageButton flashButton;

    public final ConstraintLayout rootLayout;

    public final TextView hintText;

    public final ImageButton closeButton;

    /**
     * Stays null until a subclass's setViewModel stores a model; nothing in this base class reads
     * it.
     */
    protected LightViewModel mViewModel;

    /**
     * flashButton and closeButton are both ImageButtons. Swapping them compiles but gives each
     * button the other's role, so keep the argument order.
     */
    protected BaseBarcodeBinding(Object bindingComponent, View root,
            int localFieldCount, CompoundBarcodeView decoratedBarcodeView,
            CustomProgressBar progressBar, ImageButton flashButton,
            ConstraintLayout rootLayout, TextView hintText, ImageButton closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.decoratedBarcodeView = decoratedBarcodeView;
        this.progressBar = progressBar;
        this.flashButton = flashButton;
        this.rootLayout = rootLayout;
        this.hintText = hintText;
        this.closeButton = closeButton;
    }

    /**
     * Each concrete binding decides what storing the model triggers, such as scheduling a rebind.
     */
    public abstract void setViewModel(LightViewModel viewModel);
}
