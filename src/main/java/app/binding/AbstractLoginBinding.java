package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LoginViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

/**
 * Base binding for the login screen. All views are required and assigned once; the view model
 * arrives later through setViewModel.
 */
public abstract class AbstractLoginBinding extends ViewDataBinding {

    @NonNull
    public final Button loginButton;

    @NonNull
    public final Button forgetButton;

    @NonNull
    public final ConstraintLayout loginLayout;

    @NonNull
    public final TextView loginTitle;

    @NonNull
    public final Button backButton;

    @NonNull
    public final TextView loginSubtitle;

    @NonNull
    public final TextView loginDescription;

    @NonNull
    public final EditText emailField;

    @NonNull
    public final EditText passwordField;

    @NonNull
    public final CustomProgressBar progressBar;

    /**
     * May be null. The implementation's inverse listeners and executeBindings check it before use.
     */
    protected LoginViewModel viewModel;

    protected AbstractLoginBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull Button loginButton, @NonNull Button forgetButton,
            @NonNull ConstraintLayout loginLayout, @NonNull TextView loginTitle,
            @NonNull Button backButton, @NonNull TextView loginSubtitle,
            @NonNull TextView loginDescription, @NonNull EditText emailField,
            @NonNull EditText passwordField, @NonNull CustomProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.forgetButton = forgetButton;
        this.loginLayout = loginLayout;
        this.loginTitle = loginTitle;
        this.backButton = backButton;
        this.loginSubtitle = loginSubtitle;
        this.loginDescription = loginDescription;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.progressBar = progressBar;
    }

    /**
     * Implementations mark the binding dirty and request a rebind, so the email and password
     * fields pick up the new model's values.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
