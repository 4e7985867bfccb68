/*
 * Hosts the additional-authentication screen. onCreateView inflates the data-bound layout and
 * attaches a FormViewModel. onActivityCreated wires the two buttons and observes the model's
 * loading, login and error LiveData. onResume pushes the screen title to the model each time the
 * screen returns. binding and viewModel are set in onCreateView, and every later callback relies
 * on that order.
 */
package app.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseFragment;
import app.binding.AbstractFormBinding;
import app.common.LinkPolicy;
import app.strings.MenuLabels;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.root.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * 追加認証 (native form). The auth button sends the typed code; once logged in, MainActivity is
 * brought forward as from the web version of this screen.
 */
public final class AuthFragment extends BaseFragment {

    /**
     * Set in onCreateView; null before it.
     */
    private AbstractFormBinding binding;
    private FormViewModel viewModel;
    private HashMap viewCache;

    /**
     * Kodein delegate tied to the metadata in delegatedProperties[0]. MenuLabels is fetched from
     * the application container on first access, not at construction. The metadata array is
     * static, so it is filled before this instance field reads it.
     */
    private final kotlin.Lazy activityTitleSetting$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ActivityTitleTypeRef()), null).provideDelegate(this, delegatedProperties[0]);

    /**
     * Goes through the Lazy each time, so the container is queried once per fragment instance.
     */
    private MenuLabels getActivityTitleSetting() { kotlin.Lazy lazy$delegate = activityTitleSetting$delegate; kotlin.reflect.KProperty p = delegatedProperties[0]; return (MenuLabels) lazy$delegate.getValue(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_auth, container, false);
        // Without a lifecycle owner, LiveData expressions in the layout would not update the
        // views.
        binding.setLifecycleOwner(this);
        // Scoped to this fragment. The same FormViewModel comes back after a configuration change,
        // so its constructor's subscriptions are not repeated.
        viewModel = ViewModelProviders.of(this).get(FormViewModel.class);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending mail address and disposes the view model subscriptions,
        // unless the retained view model outlives a configuration change.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            viewModel.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached view references so they do not outlive the view.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only once, so the title is set again each time the screen
        // comes back.
        viewModel.setActivityTitle(getActivityTitleSetting().getDisplayAuth());
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public String getScreenName() {
        // Fixed name for this screen; renaming the class does not change it.
        return "AuthFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // binding is already set here, because onCreateView runs before this callback.
        super.onActivityCreated(savedInstanceState);
        // button2 is the auth button, button1 the back button.
        binding.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sends whatever input text the model holds at the moment of the click.
                viewModel.authenticate();
            }
        });
        binding.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Has the same effect as the system back key for the hosting activity.
                requireActivity().onBackPressed();
            }
        });

        // Observers follow the view lifecycle, so they are removed with the view and added again
        // for a new one.
        viewModel.getLoading().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean value) {
                // null, as before any emission, counts as false and hides the bar.
                binding.progressBar.setVisibility(Intrinsics.areEqual(value, Boolean.TRUE) ? View.VISIBLE : View.GONE);
            }
        });

        viewModel.getLoggedIn().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean value) {
                // A false status does nothing here.
                if (Intrinsics.areEqual(value, Boolean.TRUE)) {
                    Intent intent = new Intent(requireContext(), MainActivity.class);
                    // If MainActivity is already in the task, CLEAR_TOP finishes every activity
                    // above it, so back from MainActivity does not return to them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        // LiveData hands its latest value to each new observer. So a view created again later
        // shows the last message again.
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
            @Override
            public final void onChanged(String message) {
                if (message != null) {
                    // The dialog is shown with no listener, so dismissing it triggers nothing
                    // here.
                    LinkPolicy.INSTANCE.showErrorDialog(getContext(), message, null);
                }
            }
        });
    }

    /**
     * Property metadata the Kodein delegate needs; index 0 is activityTitleSetting.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthFragment.class), "activityTitleSetting", "getActivityTitleSetting()Lapp/strings/MenuLabels;"))
    };
}
