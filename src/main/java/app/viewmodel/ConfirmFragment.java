/*
 * Shows the registration data passed in the "info" argument for confirmation and turns the view
 * model's LiveData into screen actions. onCreateView creates the binding and a fragment-scoped
 * ConfirmViewModel and fills it from the arguments. onActivityCreated wires the buttons and
 * observers; both depend on those fields already being set. The register button calls
 * submitRegistration, and the result comes back through three LiveData: login starts MainActivity,
 * an error shows a dialog whose button removes this fragment, and loading toggles the progress
 * bar. Title labels and the tracker are resolved lazily from Kodein containers.
 */
package app.viewmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import kotlin.reflect.KProperty;

import app.base.BaseFragment;

import app.binding.FragmentConfirmBinding;

import app.common.LinkPolicy;

import app.model.RegistInfoData;

import kotlin.Lazy;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.root.MainActivity;

import app.strings.MenuLabels;

import app.analytics.ScreenName;
import app.analytics.AnalyticsReporter;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinProperty;

public final class ConfirmFragment extends BaseFragment implements KodeinAware {

    /**
     * Property references for the three delegated dependencies, in the order the constructor uses
     * them: index 0 goes with activityTitleSetting, 1 with kodein and 2 with tracker.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfirmFragment.class), "activityTitleSetting",
            "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfirmFragment.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfirmFragment.class), "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;"))};

    /**
     * Shared factory instance; callers build the fragment through Companion.newInstance so its
     * arguments are set before it is added.
     */
    public static final Factory Companion = new Factory();

    /**
     * Set in onCreateView and read by the listeners and observers wired in onActivityCreated,
     * which the framework calls after onCreateView.
     */
    private FragmentConfirmBinding binding;
    private ConfirmViewModel viewModel;
    /**
     * clearViewCache checks this for null before clearing it.
     */
    private HashMap viewCache;
    /**
     * Each Lazy resolves its dependency only on the first getValue, so nothing is looked up while
     * the constructor runs.
     */
    private final Lazy activityTitleSetting;
    private final Lazy kodein;
    private final Lazy tracker;

    /**
     * The framework recreates fragments through a public no-argument constructor, so all setup
     * stays here and data comes through setArguments. Title labels come from the application-wide
     * container, while the container for this fragment comes from closestKodein(this). The tracker
     * is bound to this KodeinAware instance, so it is looked up through getKodein.
     */
    public ConfirmFragment() {
        KodeinProperty titleSettingProperty = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TitleSettingType()), null);
        KProperty[] properties = ConfirmFragment.delegatedProperties;
        activityTitleSetting = titleSettingProperty.provideDelegate(this, properties[0]);
        kodein = org.kodein.di.android.x.ClosestKt.closestKodein(this).provideDelegate(this, properties[1]);
        tracker = org.kodein.di.KodeinAwareKt.Instance(this, TypesKt.TT(new TrackerType()), null).provideDelegate(this, properties[2]);
    }

    private final MenuLabels getActivityTitleSetting() {
        return (MenuLabels) activityTitleSetting.getValue();
    }

    private final AnalyticsReporter getTracker() {
        return (AnalyticsReporter) tracker.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false: container only supplies layout parameters, and the fragment
        // manager attaches the returned root view.
        ViewDataBinding bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_confirm, container, false);
        binding = (FragmentConfirmBinding) bindingView;

        // Scoped to this fragment, so the same instance comes back after a configuration change,
        // keeping info and its subscriptions.
        viewModel = (ConfirmViewModel) ViewModelProviders.of(this).get(ConfirmViewModel.class);

        // setup data
        if (getArguments() != null && getArguments().getSerializable("info") instanceof RegistInfoData) {
            // The instanceof check also covers a missing key, since null is never an instance. In
            // that case info keeps its earlier value, which is null for a new view model.
            viewModel.setInfo((RegistInfoData) getArguments().getSerializable("info"));
        }

        // Makes the view model available to the layout's binding expressions.
        binding.setViewModel(viewModel);

        return bindingView.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the view cache; the view model's subscriptions are cleared in onDestroy.
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model survives configuration changes, so its subscriptions are kept then.
        if (viewModel != null && !requireActivity().isChangingConfigurations()) {
            viewModel.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every onResume call, so the confirm title and the screen event are repeated each
        // time, not once per view.
        viewModel.setTitle(getActivityTitleSetting().getDisplayConfirm());
        // The first call resolves the tracker through the container from getKodein.
        getTracker().trackScreen(ScreenName.ConfirmMemberRegistration, this.getClass().getSimpleName());
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public String getScreenName() {
        // Constant name; for this class it equals the getSimpleName value passed to trackScreen in
        // onResume.
        return "ConfirmFragment";
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        // Uses the KodeinAware default context and trigger; only the container itself is
        // overridden.
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    @Override
    public Kodein getKodein() {
        // Resolved on first call through closestKodein; the tracker lookup also goes through this.
        return (Kodein) kodein.getValue();
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Observers use the view lifecycle owner, so they stop with the view and are added again
        // for each new view.
        super.onActivityCreated(savedInstanceState);

        binding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.submitRegistration();
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts like the system back key and leaves navigation to the activity.
                requireActivity().onBackPressed();
            }
        });

        // Starts MainActivity on each login emission; CLEAR_TOP removes activities above an
        // existing MainActivity in the task. An observer added later for a new view also receives
        // the last posted value.
        viewModel.getLoginData().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLogin) {
                Intent intent = new Intent(requireContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        viewModel.getErrorData().observe(this.getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null message is ignored. Otherwise the dialog shows the message, and its
                // button removes this fragment from the manager that holds it.
                if (s != null) {
                    // the fourth argument is left at its default value
                    LinkPolicy.INSTANCE.showErrorDialog(getContext(), s, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Remove this fragment
                            FragmentManager fragmentManager = ConfirmFragment.this.getFragmentManager();
                            // Each step is null-checked, so if the fragment is no longer attached
                            // to a manager, nothing is removed.
                            if (fragmentManager != null) {
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                if (transaction != null) {
                                    FragmentTransaction removeTransaction = transaction.remove(ConfirmFragment.this);
                                    if (removeTransaction != null) {
                                        removeTransaction.commit();
                                    }
                                }
                            }
                        }
                    });

                    // Reset Title
                    viewModel.setTitle(getActivityTitleSetting().getDisplaySignUp());
                }
            }
        });

        viewModel.getLoadingData().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Boolean.TRUE.equals treats null as false, so only a posted true shows the bar.
                binding.progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The private constructor leaves Companion as the only instance.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Each call builds a fresh fragment and hands args to it through setArguments.
         */
        public final ConfirmFragment newInstance(Bundle args) {
            ConfirmFragment fragment = new ConfirmFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
