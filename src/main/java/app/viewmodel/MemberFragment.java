/*
 * Shows the member card screen by inflating a data-bound layout and tying it to a
 * MemberHomeViewModel scoped to this fragment. LiveData observers push view model state back into
 * the views: they toggle the progress bar, clear the barcode on logout, show error dialogs, open
 * the coupon screen, reload data when a token expires and load the banner. Click handlers send the
 * login, sign-up, coupon and banner actions back to the view model or start web view activities.
 * onResume reports the screen to analytics, sets the title and calls refresh, so data is reloaded
 * each time the screen returns. Dependencies come from Kodein through lazy delegates created in
 * the constructor.
 */
package app.viewmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.MenuLabels;

import app.media.GlideHelper;

import app.analytics.ScreenName;
import app.analytics.AnalyticsReporter;

import app.list.CouponAdapter;

import app.common.LinkPolicy;

import ui.helpers.ViewDoubleTapKt;

import app.binding.BaseMemberCardBinding;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.BannerData;
import jp.co.cydebex.members.model.api.CouponData;
import jp.co.cydebex.members.scene.EcWebviewActivity;
import jp.co.cydebex.members.scene.WebViewActivity;

import app.model.CouponDetailData2;

import app.base.BaseFragment;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinProperty;

public final class MemberFragment extends BaseFragment implements KodeinAware {
    /**
     * Property descriptors passed to provideDelegate in the constructor. Index 0 is the title
     * setting, 1 is the Kodein container and 2 is the tracker, and the constructor reads them by
     * these positions, so the order must be kept.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberFragment.class), "activityTitleSetting",
            "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberFragment.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberFragment.class), "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;"))};
    private BaseMemberCardBinding binding;
    private MemberHomeViewModel viewModel;
    private HashMap viewCache;
    /**
     * Each Lazy resolves its dependency on the first getValue call in its getter, not when the
     * fragment is constructed.
     */
    private final kotlin.Lazy activityTitleSettingDelegate;
    private final kotlin.Lazy kodeinDelegate;
    private final kotlin.Lazy trackerDelegate;

    public MemberFragment() {
        KodeinProperty activityTitleProperty = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<MenuLabels>() {}), null);
        kotlin.reflect.KProperty[] properties = MemberFragment.delegatedProperties;
        activityTitleSettingDelegate = activityTitleProperty.provideDelegate(this, properties[0]);
        // closestKodein looks up the container through this fragment. Because the delegate is
        // lazy, the lookup runs when getKodein is first called rather than here.
        kodeinDelegate = org.kodein.di.android.x.ClosestKt.closestKodein(this).provideDelegate(this, properties[1]);
        // AnalyticsReporter is looked up through this fragment. The title setting uses the application-wide
        // container instead.
        trackerDelegate = org.kodein.di.KodeinAwareKt.Instance(this, TypesKt.TT(new TypeReference<AnalyticsReporter>() {}), null).provideDelegate(this, properties[2]);
    }

    /**
     * The first call triggers the Kodein lookup, and the cast relies on the binding being
     * registered for MenuLabels.
     */
    private final MenuLabels getActivityTitleSetting() {
        return (MenuLabels) activityTitleSettingDelegate.getValue();
    }

    private final AnalyticsReporter getTracker() {
        return (AnalyticsReporter) trackerDelegate.getValue();
    }

    /**
     * Starts the EC web view activity with the address in the "url" extra. The banner click
     * handler is its only caller.
     */
    private final void openEcWebView(String urlString) {
        Intent intent = new Intent(getActivity(), EcWebviewActivity.class);
        intent.putExtra("url", urlString);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false so the fragment manager can add the returned root itself. The
        // cast assumes the binding generated for fragment_member is a BaseMemberCardBinding.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater,
                jp.co.cydebex.members.R.layout.fragment_member, container, false);
        binding = (BaseMemberCardBinding) inflated;
        // With a lifecycle owner set, LiveData used in the layout's binding expressions updates
        // the views automatically.
        binding.setLifecycleOwner(this);
        // The view model is scoped to the fragment rather than its view, so the same instance is
        // returned when the view is recreated.
        ViewModel model = ViewModelProviders.of(this).get(MemberHomeViewModel.class);
        viewModel = (MemberHomeViewModel) model;
        binding.setViewModel(viewModel);
        // 既にオブザーバ設置済の場合、多重に設置しない
        if (!viewModel.getLoginStatus().hasObservers()) {
            // Observers tied to getViewLifecycleOwner stop receiving values once the view is
            // destroyed.
            viewModel.getLoginStatus().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean loggedIn) {
                    // 他画面から戻ってくる際や初回読み込み時にログインステータスが変更されたら呼ばれる
                    // ログインしていない場合は、バーコードを表示しない（空にする）
                    if (Boolean.FALSE.equals(loggedIn)) {
                        viewModel.clearBarcode();
                    }
                }
            });
        }
        // ログインボタンのクリックハンドラ登録
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // requireActivity throws if the fragment is no longer attached when the click
                // arrives.
                FragmentActivity activity = MemberFragment.this.requireActivity();
                viewModel.openLoginWebView(activity);// 画面遷移
            }
        });
        // 新規登録ボタンのクリックハンドラ登録
        binding.registButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = MemberFragment.this.requireActivity();
                viewModel.openSignUpWebView(activity);// 画面遷移
            }
        });
        // ランク説明ボタンのクリックハンドラ
        binding.aboutRankOrPointsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The help page address is fixed here and opened in the in-app web view, not the
                // EC one.
                Intent intent = new Intent(MemberFragment.this.requireContext(), WebViewActivity.class);
                intent.putExtra("url",
                        "https://support.example/hc/ja/articles/4406588759951-%E4%BC%9A%E5%93%A1%E3%83%A9%E3%83%B3%E3%82%AF%E3%81%AB%E3%81%A4%E3%81%84%E3%81%A6");
                MemberFragment.this.startActivity(intent);
            }
        });
        // 既にオブザーバ設置済の場合、多重に設置しない
        if (!viewModel.getLoading().hasObservers()) {
            viewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean loading) {
                    ProgressBar progressBar;
                    int visibility;
                    // Only TRUE shows the bar. Null or false sets GONE, which also frees the space
                    // it takes in the layout.
                    if (Boolean.TRUE.equals(loading)) {
                        progressBar = binding.memberProgressBar;
                        visibility = View.VISIBLE;
                    } else {
                        progressBar = binding.memberProgressBar;
                        visibility = View.GONE;
                    }
                    progressBar.setVisibility(visibility);
                }
            });
        }
        // 既にオブザーバ設置済の場合、多重に設置しない
        if (!viewModel.getErrorMessage().hasObservers()) {
            viewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public final void onChanged(String message) {
                    // A null message shows no dialog.
                    if (message != null) {
                        LinkPolicy.INSTANCE.showErrorDialog(MemberFragment.this.getContext(), message, null);// エラーダイアログ
                    }
                }
            });
        }
        if (!viewModel.getCouponDetail().hasObservers()) {
            viewModel.getCouponDetail().observe(getViewLifecycleOwner(), new Observer<CouponDetailData2>() {
                @Override
                public final void onChanged(CouponDetailData2 detail) {
                    // クーポン:バーコード表示処理を実行
                    if (detail != null) {
                        // A null detail does nothing, so only a loaded detail opens the coupon
                        // screen.
                        FragmentActivity activity = MemberFragment.this.requireActivity();
                        viewModel.openCouponScreen(activity);
                    }
                }
            });
        }
        if (!viewModel.getTokenExpired().hasObservers()) {
            viewModel.getTokenExpired().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean expired) {
                    //トークンが失効となったので、
                    // Barcode表示やCoupon取得を再実施して、新しいトークンを取得する
                    viewModel.loadBarcode();
                    viewModel.loadMemberStatus();
                }
            });
        }
        // A new adapter is created and attached each time the view is built.
        CouponAdapter adapter = new CouponAdapter();
        // Adapts the two-argument Kotlin function that CouponAdapter takes as its item click
        // action. invoke casts the raw arguments to the row view and its coupon and returns Unit.
        final class CouponClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            CouponClickAction() {
                super(2);
            }

            public final void onCouponClick(View view, CouponData coupon) {
                // preventDoubleTap is applied to the tapped row and then to the list itself before
                // the selection is sent to the view model.
                ViewDoubleTapKt.preventDoubleTap(view);
                RecyclerView recyclerView = binding.couponList;
                ViewDoubleTapKt.preventDoubleTap(recyclerView);
                // Only the coupon id is passed. The coupon screen itself is opened by the
                // couponDetail observer above once a non-null detail is posted.
                viewModel.selectCoupon(coupon.getCouponId());
            }

            @Override
            public Object invoke(Object view, Object coupon) {
                onCouponClick((View) view, (CouponData) coupon);
                return kotlin.Unit.INSTANCE;
            }
        }
        adapter.setItemClickAction(new CouponClickAction());
        RecyclerView view = binding.couponList;
        view.setAdapter(adapter);
        // LinearLayoutManager lays the coupons out as a single vertical list.
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // 既にオブザーバ設置済の場合、多重に設置しない
        if (!viewModel.getBannerData().hasObservers()) {
            viewModel.getBannerData().observe(getViewLifecycleOwner(), new Observer<BannerData>() {
                @Override
                public final void onChanged(BannerData data) {
                    // A null banner passes null as Glide's model. The listener sets the banner's
                    // visibility according to whether the image loads.
                    GlideHelper.withFragment(MemberFragment.this).load(data != null ? data.getImage() : null).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            ImageView bannerImage = binding.bannerImage;
                            bannerImage.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still put the drawable into the target.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            ImageView bannerImage = binding.bannerImage;
                            bannerImage.setVisibility(View.GONE);
                            // Returning false leaves Glide's normal failure handling for the
                            // target in place.
                            return false;
                        }
                    }).into(binding.bannerImage);
                }
            });
        }
        binding.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // getView may be null if the view is already gone when the click is handled, so
                // the double-tap guard is applied only when a root exists.
                View root = MemberFragment.this.getView();
                if (root != null) {
                    ViewDoubleTapKt.preventDoubleTap(root);
                }
                // An unset value becomes the text "null" here, so the length check does not
                // exclude it. Only non-empty text that isWebUrl accepts is opened.
                String bannerUrl = String.valueOf(viewModel.getBannerLink().getValue());
                if (LinkPolicy.INSTANCE.isWebUrl(bannerUrl) && bannerUrl.length() > 0) {
                    MemberFragment.this.openEcWebView(bannerUrl);
                }
            }
        });
        // The root of the binding becomes the fragment's view.
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are released when the fragment is destroyed, not when only its view is,
        // because the view model is kept across view recreation.
        viewModel.clearDisposables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached view lookups along with the view so stale views are not reused.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsReporter tracker = getTracker();
        ScreenName screenName = ScreenName.Member;
        String simpleName = MemberFragment.class.getSimpleName();
        tracker.trackScreen(screenName, simpleName);
        // The title text comes from the member entry of the injected MenuLabels.
        viewModel.showTitle(getActivityTitleSetting().getMember());
        viewModel.refresh();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public String getScreenName() {
        return "MemberFragment";
    }

    @Override
    public org.kodein.di.Kodein getKodein() {
        return (org.kodein.di.Kodein) kodeinDelegate.getValue();
    }

    @Override
    public org.kodein.di.KodeinTrigger getKodeinTrigger() {
        // Uses the interface's default trigger and context, as no custom ones are set here.
        return org.kodein.di.KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public org.kodein.di.KodeinContext<?> getKodeinContext() {
        return org.kodein.di.KodeinAware.DefaultImpls.getKodeinContext(this);
    }
}
