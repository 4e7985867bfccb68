/*
 * Base type for a form screen binding with two buttons, three labels, one text input and a custom
 * progress bar. It also carries a FormViewModel that a subclass receives through setViewModel and
 * reads during its bind pass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.FormViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class AbstractFormBinding extends ViewDataBinding {

    @NonNull
    public final Button button1;

    @NonNull
    public final Button button2;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final CustomProgressBar progressBar;

    /**
     * Null until setViewModel assigns it, so subclass bind code must allow for a missing model.
     */
    protected FormViewModel viewModel;

    protected AbstractFormBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull Button button1, @NonNull Button button2, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull TextView label3, @NonNull EditText inputField,
            @NonNull CustomProgressBar progressBar
    ) {
        // The base binding is initialised first, and only then are the seven view references
        // stored.
        super(bindingComponent, root, localFieldCount);
        this.button1 = button1;
        this.button2 = button2;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.inputField = inputField;
        this.progressBar = progressBar;
    }

    /**
     * A null model is allowed, which lets a caller detach the form from its data.
     */
    public abstract void setViewModel(@Nullable FormViewModel viewModel);
}
