/*
 * Shows the login screen, connects its buttons to LoginViewModel, and turns the view model's
 * LiveData outputs into dialogs, progress-bar changes and navigation. onCreateView inflates the
 * binding, gets the fragment-scoped view model, hands it to the layout and asks for a fresh CSRF
 * token. onActivityCreated runs after it and installs the click listeners and the observers. A
 * login tap disables the button and calls login(); results coming back through loginStatus,
 * errorMessage, csrfOverMessage or additionalMessage enable it again. The CSRF token makes a round
 * trip: the view model publishes it on csrfTokenLiveData, and this fragment's observer writes it
 * back with setCsrfTokenData, which is what login() waits for.
 */
package app.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.base.BaseFragment;

import app.common.LinkPolicy;

import app.binding.AbstractLoginBinding;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.CsrfTokenData;

import app.strings.MenuLabels;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;

public final class LoginFragment extends BaseFragment {
    /**
     * Holds the property descriptor passed to the Kodein delegate below and read by
     * getActivityTitleSetting; index 0 is its only entry.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginFragment.class), "activityTitleSetting", "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;"))};
    private HashMap _$_findViewCache;
    /**
     * Lazy lookup of the MenuLabels instance from the application's Kodein container, keyed by
     * StringSettingTypeRef. Nothing is resolved until getActivityTitleSetting first reads it,
     * which happens in onResume.
     */
    private final kotlin.Lazy activityTitleSetting$delegate = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new StringSettingTypeRef()), null).provideDelegate(this, delegatedProperties[0]);
    /**
     * Both fields stay null until onCreateView assigns them, and any read before that throws
     * through the uninitialized-property checks used throughout this class.
     */
    private AbstractLoginBinding binding;
    private LoginViewModel viewModel;

    /**
     * The anonymous listeners use this accessor. It reads the field at call time, so callbacks see
     * the binding assigned in onCreateView.
     */
    public static final AbstractLoginBinding access$getBinding$p(LoginFragment loginFragment) {
        AbstractLoginBinding abstractLoginBinding = loginFragment.binding;
        if (abstractLoginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return abstractLoginBinding;
    }

    /**
     * Lets the listeners and observers reach the view model. Like the binding accessor, it throws
     * if onCreateView has not run yet.
     */
    public static final LoginViewModel access$getViewModel$p(LoginFragment loginFragment) {
        LoginViewModel loginViewModel = loginFragment.viewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return loginViewModel;
    }

    /**
     * Lets the forget-password click listener call the private dialog method.
     */
    public static final void access$showForgotPasswordDialog(LoginFragment loginFragment, Context context) {
        loginFragment.showForgotPasswordDialog(context);
    }

    /**
     * The first call triggers the Kodein lookup, and later calls return the same instance cached
     * in the lazy.
     */
    private final MenuLabels getActivityTitleSetting() {
        kotlin.Lazy lazy = this.activityTitleSetting$delegate;
        kotlin.reflect.KProperty kProperty = delegatedProperties[0];
        return (MenuLabels) lazy.getValue();
    }

    /**
     * Builds a confirm dialog whose positive button hands off to ForgotPasswordClickListener. The
     * negative button has no listener, so it only dismisses the dialog.
     */
    private final void showForgotPasswordDialog(Context context) {
        new androidx.appcompat.app.AlertDialog.Builder(context).setMessage(jp.co.cydebex.members.R.string.login_forget_password).setPositiveButton("はい", new ForgotPasswordClickListener(context)).setNegativeButton("いいえ", null).create().show();
    }

    /**
     * Creates the binding and the view model. Both fields must be set here because onActivityCreated and every
     * listener below read them.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        ViewDataBinding dataBinding = androidx.databinding.DataBindingUtil.inflate(layoutInflater, jp.co.cydebex.members.R.layout.fragment_login, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.inflate(…_login, container, false)");
        AbstractLoginBinding abstractLoginBinding = (AbstractLoginBinding) dataBinding;
        this.binding = abstractLoginBinding;
        if (abstractLoginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Makes LiveData used in the layout's binding expressions follow this fragment's
        // lifecycle, so they update only while it is active.
        abstractLoginBinding.setLifecycleOwner(this);
        // Scoped to this fragment, so the same view model, with its subscriptions and entered
        // credentials, comes back when the view is recreated while the fragment is kept.
        ViewModel provider = ViewModelProviders.of(this).get(LoginViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provider, "ViewModelProviders.of(th…entViewModel::class.java)");
        this.viewModel = (LoginViewModel) provider;
        AbstractLoginBinding abstractLoginBinding2 = this.binding;
        if (abstractLoginBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Gives the layout's binding expressions access to the view model.
        abstractLoginBinding2.setViewModel(loginViewModel);
        LoginViewModel loginViewModel2 = this.viewModel;
        if (loginViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Each new view discards the stored token and asks for a new one, so login() waits until a
        // new token has been stored.
        loginViewModel2.resetCsrfToken();
        AbstractLoginBinding abstractLoginBinding3 = this.binding;
        if (abstractLoginBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return abstractLoginBinding3.getRoot();
    }

    @Override
    public void onDestroy() {
        // Disposes every view-model subscription, after which repository results no longer reach
        // the view model's LiveData fields.
        super.onDestroy();
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        loginViewModel.clearDisposables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // The title is set on each resume, not once, so it is applied again whenever the screen
        // returns to the foreground.
        loginViewModel.setActivityTitle(getActivityTitleSetting().getDisplayLogin());
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public String getScreenName() {
        return "LoginFragment";
    }

    /**
     * Relies on binding and viewModel from onCreateView. Every observer below is tied to getViewLifecycleOwner() and ignores
     * null, so a null written by the view model clears state without a dialog or navigation.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
        AbstractLoginBinding abstractLoginBinding = this.binding;
        if (abstractLoginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View root = abstractLoginBinding.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
        linkPolicy.setKeyboardHideOnTouch(root, getActivity());
        AbstractLoginBinding abstractLoginBinding2 = this.binding;
        if (abstractLoginBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // requireContext() is evaluated at click time and throws if the fragment is no longer
        // attached.
        abstractLoginBinding2.forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginFragment loginFragment = LoginFragment.this;
                Context context = loginFragment.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                LoginFragment.access$showForgotPasswordDialog(loginFragment, context);
            }
        });
        AbstractLoginBinding abstractLoginBinding3 = this.binding;
        if (abstractLoginBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        abstractLoginBinding3.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Delegates to the activity's back handling, so this button behaves like the
                // system back key.
                LoginFragment.this.requireActivity().onBackPressed();
            }
        });
        AbstractLoginBinding abstractLoginBinding4 = this.binding;
        if (abstractLoginBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        abstractLoginBinding4.loginLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Button button = access$getBinding$p(LoginFragment.this).loginLoginButton;
                Intrinsics.checkExpressionValueIsNotNull(button, "binding.loginLoginButton");
                // Disabling first keeps repeated taps from starting overlapping logins while
                // login() polls for a token or waits on the repository. The observers below enable
                // the button again when a result arrives.
                button.setEnabled(false);
                LoginFragment.access$getViewModel$p(LoginFragment.this).login();
            }
        });
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // The hasObservers() guard adds the observer only when none is attached. Observers bound
        // to getViewLifecycleOwner() are removed when the view is destroyed, so a recreated view
        // registers them again.
        if (!loginViewModel.getAdditionalMessage().hasObservers()) {
            LoginViewModel loginViewModel2 = this.viewModel;
            if (loginViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            // The view model posts a non-null value, the current email, when the repository's auth
            // status emits TRUE, and that value moves the user to the auth screen.
            loginViewModel2.getAdditionalMessage().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
                @Override
                public final void onChanged(String str) {
                    if (str != null) {
                        LoginViewModel currentViewModel = LoginFragment.access$getViewModel$p(LoginFragment.this);
                        androidx.fragment.app.FragmentActivity activity = LoginFragment.this.requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                        currentViewModel.navigateToAuth(activity);
                        // Re-enables the login button 1000 ms later through a handler, not at
                        // once. The runnable reads the binding through the accessor when it runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                Button button = LoginFragment.access$getBinding$p(LoginFragment.this).loginLoginButton;
                                Intrinsics.checkExpressionValueIsNotNull(button, "binding.loginLoginButton");
                                button.setEnabled(true);
                            }
                        }, 1000L);
                    }
                }
            });
        }
        LoginViewModel loginViewModel3 = this.viewModel;
        if (loginViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!loginViewModel3.getLoadingState().hasObservers()) {
            LoginViewModel loginViewModel4 = this.viewModel;
            if (loginViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            loginViewModel4.getLoadingState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean bool) {
                    ProgressBar progressBar;
                    int i;
                    // Any value other than TRUE, including null, hides the bar.
                    if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                        progressBar = LoginFragment.access$getBinding$p(LoginFragment.this).progressBar;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                        i = View.VISIBLE;
                    } else {
                        progressBar = LoginFragment.access$getBinding$p(LoginFragment.this).progressBar;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                        i = View.GONE;
                    }
                    progressBar.setVisibility(i);
                }
            });
        }
        LoginViewModel loginViewModel5 = this.viewModel;
        if (loginViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!loginViewModel5.getLoginStatus().hasObservers()) {
            LoginViewModel loginViewModel6 = this.viewModel;
            if (loginViewModel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            loginViewModel6.getLoginStatus().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean bool) {
                    // areEqual treats null and FALSE alike, so only an explicit TRUE navigates.
                    if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                        androidx.fragment.app.FragmentManager fragmentManager = LoginFragment.this.getFragmentManager();
                        if (fragmentManager != null) {
                            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry
                            // named "login" and every entry above it are popped.
                            fragmentManager.popBackStack("login", 1);
                        }
                        androidx.fragment.app.FragmentManager fragmentManager2 = LoginFragment.this.getFragmentManager();
                        if (fragmentManager2 != null) {
                            // The fragment is also removed explicitly in a new transaction, with a
                            // null check at each step of the chain.
                            FragmentTransaction transaction = fragmentManager2.beginTransaction();
                            if (transaction != null) {
                                FragmentTransaction removeTransaction = transaction.remove(LoginFragment.this);
                                if (removeTransaction != null) {
                                    removeTransaction.commit();
                                }
                            }
                        }
                        LoginViewModel currentViewModel = LoginFragment.access$getViewModel$p(LoginFragment.this);
                        androidx.fragment.app.FragmentActivity activity = LoginFragment.this.requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                        // navigateToMember clears the stored email, password and error message
                        // before switching to the member screen.
                        currentViewModel.navigateToMember(activity);
                    }
                    // Runs for every value, including FALSE and null, so a failed login also
                    // re-enables the button.
                    Button button = LoginFragment.access$getBinding$p(LoginFragment.this).loginLoginButton;
                    Intrinsics.checkExpressionValueIsNotNull(button, "binding.loginLoginButton");
                    button.setEnabled(true);
                }
            });
        }
        LoginViewModel loginViewModel7 = this.viewModel;
        if (loginViewModel7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!loginViewModel7.getErrorMessage().hasObservers()) {
            LoginViewModel loginViewModel8 = this.viewModel;
            if (loginViewModel8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            loginViewModel8.getErrorMessage().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
                @Override
                public final void onChanged(String str) {
                    // Null is ignored here. Because LiveData hands a new observer its latest
                    // value, clearing the message also keeps a recreated view from showing an old
                    // error again.
                    if (str != null) {
                        LinkPolicy linkPolicy2 = LinkPolicy.INSTANCE;
                        androidx.fragment.app.FragmentActivity activity = LoginFragment.this.getActivity();
                        linkPolicy2.showErrorDialog(activity, str, null);
                        Button button = LoginFragment.access$getBinding$p(LoginFragment.this).loginLoginButton;
                        Intrinsics.checkExpressionValueIsNotNull(button, "binding.loginLoginButton");
                        button.setEnabled(true);
                    }
                }
            });
        }
        LoginViewModel loginViewModel9 = this.viewModel;
        if (loginViewModel9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!loginViewModel9.getCsrfTokenLiveData().hasObservers()) {
            LoginViewModel loginViewModel10 = this.viewModel;
            if (loginViewModel10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            // This observer is how a token posted on csrfTokenLiveData gets back into the view
            // model's csrfTokenData, which login() polls. LiveData delivers only while the view
            // lifecycle is at least STARTED, so a token posted while the screen is stopped is
            // stored once it starts again.
            loginViewModel10.getCsrfTokenLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<CsrfTokenData>() {
                @Override
                public final void onChanged(CsrfTokenData csrfTokenData) {
                    if (csrfTokenData != null) {
                        LoginFragment.access$getViewModel$p(LoginFragment.this).setCsrfTokenData(csrfTokenData);
                    }
                }
            });
        }
        LoginViewModel loginViewModel11 = this.viewModel;
        if (loginViewModel11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!loginViewModel11.getCsrfOverMessage().hasObservers()) {
            LoginViewModel loginViewModel12 = this.viewModel;
            if (loginViewModel12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            loginViewModel12.getCsrfOverMessage().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
                @Override
                public final void onChanged(String str) {
                    if (str != null) {
                        LinkPolicy linkPolicy2 = LinkPolicy.INSTANCE;
                        androidx.fragment.app.FragmentActivity activity = LoginFragment.this.getActivity();
                        linkPolicy2.showErrorDialog(activity, str, null);
                        Button button = LoginFragment.access$getBinding$p(LoginFragment.this).loginLoginButton;
                        Intrinsics.checkExpressionValueIsNotNull(button, "binding.loginLoginButton");
                        button.setEnabled(true);
                        // Requests a new token after a CSRF error from login. resetCsrfToken
                        // empties the stored token first, so the next login() waits until the
                        // replacement comes back through the observer above.
                        LoginFragment.access$getViewModel$p(LoginFragment.this).resetCsrfToken();
                    }
                }
            });
        }
        LoginViewModel loginViewModel13 = this.viewModel;
        if (loginViewModel13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!loginViewModel13.getCsrfErrorMessage().hasObservers()) {
            LoginViewModel loginViewModel14 = this.viewModel;
            if (loginViewModel14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            // Reports a failure to fetch the token. This observer only shows the dialog.
            loginViewModel14.getCsrfErrorMessage().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
                @Override
                public final void onChanged(String str) {
                    if (str != null) {
                        LinkPolicy linkPolicy2 = LinkPolicy.INSTANCE;
                        androidx.fragment.app.FragmentActivity activity = LoginFragment.this.getActivity();
                        linkPolicy2.showErrorDialog(activity, str, null);
                    }
                }
            });
        }
    }
}
