/*
 * Base type for the login screen binding. It exposes the layout, the title and description texts,
 * the email and password inputs, three buttons and a progress bar. It also holds a LoginViewModel
 * that LoginBindingImpl uses to sync the two inputs with the model in both directions. Subclasses
 * supply every view at construction; after that the references never change.
 */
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

public abstract class AbstractLoginBinding extends ViewDataBinding {

    @NonNull
    public final Button forgetPasswordButton;

    @NonNull
    public final Button backButton;

    @NonNull
    public final ConstraintLayout loginLayout;

    @NonNull
    public final TextView loginTitle;

    @NonNull
    public final Button loginLoginButton;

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
     * Read both by the bind pass and by the text-change listeners in LoginBindingImpl, so whatever
     * is set here is where user edits go.
     */
    protected LoginViewModel viewModel;

    protected AbstractLoginBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull Button forgetPasswordButton, @NonNull Button backButton,
            @NonNull ConstraintLayout loginLayout, @NonNull TextView loginTitle,
            @NonNull Button loginLoginButton, @NonNull TextView loginSubtitle,
            @NonNull TextView loginDescription, @NonNull EditText emailField,
            @NonNull EditText passwordField, @NonNull CustomProgressBar progressBar
    ) {
        // The base class must be initialised before the view fields are assigned, as Java requires
        // super to run first.
        super(bindingComponent, root, localFieldCount);
        this.forgetPasswordButton = forgetPasswordButton;
        this.backButton = backButton;
        this.loginLayout = loginLayout;
        this.loginTitle = loginTitle;
        this.loginLoginButton = loginLoginButton;
        this.loginSubtitle = loginSubtitle;
        this.loginDescription = loginDescription;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.progressBar = progressBar;
    }

    /**
     * Passing null leaves the inputs empty on the next pass and makes the listeners drop edits.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
