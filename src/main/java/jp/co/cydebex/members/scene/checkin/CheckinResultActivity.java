/*
 * Shows the result of a check-in whose outcome arrives in the launching Intent, and reports errors
 * from its view model in a dialog. onCreate inflates the layout, binds a ScreenViewModel,
 * registers observers for its error message and success flag, and only then pushes the Intent's
 * "isSuccess" flag and optional "checkinStore" name into the view model. The error-message strings
 * are resolved lazily from the application's Kodein container on first use. onDestroy calls
 * release() on the view model.
 */
package jp.co.cydebex.members.scene.checkin;

import app.binding.ScreenBinding;
import app.common.LinkPolicy;
import app.lifecycle.LifecycleActivity;
import kotlin.reflect.KProperty;
import app.strings.ErrorMessages;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import kotlin.Lazy;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;

import jp.co.cydebex.members.scene.checkin.ScreenViewModel;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class CheckinResultActivity extends LifecycleActivity {

    /**
     * One-element property table describing errorMessageSetting; entry 0 is passed to
     * provideDelegate below so the delegate knows which property it backs.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CheckinResultActivity.class), "errorMessageSetting", "getErrorMessageSetting()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;"))};
    /**
     * Kodein delegate looked up by the ErrorMessages type through ComponentTypeToken, with a null
     * tag; being a Lazy, the instance is fetched only when getErrorMessageSetting is first called.
     */
    private final Lazy errorMessageSetting$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ComponentTypeToken()), null).provideDelegate(this, delegatedProperties[0]);
    private ScreenBinding binding;

    private final ErrorMessages getErrorMessageSetting() {
        return (ErrorMessages)this.errorMessageSetting$delegate.getValue();
    }

    private ScreenViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_checkin_result);
        this.binding = (ScreenBinding)contentBinding;
        ScreenBinding screenBinding = this.binding;

        // With a lifecycle owner set, LiveData bound in the layout updates the views only while
        // this activity is active.
        screenBinding.setLifecycleOwner(this);
        // ViewModelProviders returns the same ScreenViewModel for this activity across
        // configuration changes, so its state outlives a recreated activity.
        ViewModel providedViewModel = ViewModelProviders.of(this).get(ScreenViewModel.class);
        this.viewModel = (ScreenViewModel)providedViewModel;
        screenBinding = this.binding;

        ScreenViewModel currentViewModel = this.viewModel;

        screenBinding.setViewModel(currentViewModel);
        screenBinding = this.binding;

        screenBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        currentViewModel = this.viewModel;

        // Every non-null message shows a dialog; clicking it closes this screen only for the
        // unsubscribe-logout error, and any other error leaves the screen open.
        currentViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(@Nullable final String it) {
                String message = it;
                if (message != null) {
                    // the fourth argument, the logout sequence, is left at its default value
                    LinkPolicy.INSTANCE.showErrorDialog(CheckinResultActivity.this, message, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            // it cannot be null here because the dialog is shown only after the
                            // null check above.
                            if (it.equals(CheckinResultActivity.this.getErrorMessageSetting().getUnsubscribeLogoutError())) {
                                CheckinResultActivity.this.finish();
                            }

                        }
                    });
                }

            }
        });
        currentViewModel = this.viewModel;

        currentViewModel.getSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(@Nullable Boolean it) {
                // Boolean.TRUE.equals avoids unboxing, so both null and false select the failure
                // view.
                if (Boolean.TRUE.equals(it)) {
                    CheckinResultActivity.access$getViewModel$p(CheckinResultActivity.this).showSuccessView();
                } else {
                    CheckinResultActivity.access$getViewModel$p(CheckinResultActivity.this).showFailureView();
                }

            }
        });
        // A missing extra defaults to false, which ends in the failure view.
        boolean isSuccess = this.getIntent().getBooleanExtra("isSuccess", false);
        currentViewModel = this.viewModel;

        currentViewModel.setSuccess(isSuccess);
        String checkinStore = this.getIntent().getStringExtra("checkinStore");
        // The store name is optional; without it setCheckinStore is not called and the view model
        // keeps whatever value it already had.
        if (checkinStore != null) {
            currentViewModel = this.viewModel;

            currentViewModel.setCheckinStore(checkinStore);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenViewModel currentViewModel = this.viewModel;

        currentViewModel.release();
    }

    /**
     * Static accessors let the anonymous listeners reach the private getter and field of this
     * activity.
     */
    public static final ErrorMessages access$getErrorMessageSetting$p(CheckinResultActivity $this) {
        return $this.getErrorMessageSetting();
    }

    public static final ScreenViewModel access$getViewModel$p(CheckinResultActivity $this) {
        return $this.viewModel;
    }

    /**
     * The subclass fixes the generic type ErrorMessages so Kodein can read the full type at
     * runtime for the lookup.
     */
    public static final class ComponentTypeToken extends TypeReference<ErrorMessages> {
    }
}
