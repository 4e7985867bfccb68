/*
 * Hosts one modal screen built around a fragment. On resume, if no fragment is attached yet, it
 * creates the fragment class passed in the "fragment_class" extra and shows it in the container.
 * While alive it follows three MenuModel streams. Menu selections either open another
 * ModalActivity or push a fragment onto the back stack, title updates go to the toolbar text, and
 * member selection maximizes or restores screen brightness. The paused flag drops selections that
 * arrive when this activity is not resumed. Back and home presses are offered to attached
 * BaseFragments first, and all subscriptions are disposed in onDestroy.
 */
package jp.co.cydebex.members.scene.root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.media.ViewIds;

import app.base.BaseFragment;

import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.rxkotlin.DisposableKt;

import io.reactivex.functions.Consumer;

import ui.helpers.FragmentSwitchKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomToolbar;

import kotlin.Lazy;

import app.member.repo.MenuModel;

import kotlin.reflect.KProperty;

import app.lifecycle.LifecycleActivity;

import app.common.BrightnessHelper;

public final class ModalActivity extends LifecycleActivity {
    /**
     * Holds the property reference for menuModel; index 0 is passed to provideDelegate when the
     * lazy delegate is built.
     */
    static final KProperty[] DELEGATES = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModalActivity.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Created on first use by _$_findCachedViewById; maps view id to the view found for it.
     */
    private HashMap _$_findViewCache;
    /**
     * Resolved from the application-wide Kodein container, not from this activity, and only when
     * getMenuModel is first called.
     */
    private final Lazy menuModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new MenuModelType()), null).provideDelegate(this, DELEGATES[0]);
    /**
     * Collects every subscription made in onCreate so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts true so that a selection emitted between onCreate and the first onResume is ignored.
     */
    private boolean paused = true;

    /**
     * Lets the anonymous selection consumer read the private paused flag.
     */
    public static final boolean access$getPaused$p(ModalActivity modalActivity) {
        return modalActivity.paused;
    }

    /**
     * The first call triggers the Kodein lookup; later calls return the value the Lazy already
     * holds.
     */
    private final MenuModel getMenuModel() {
        Lazy lazy = this.menuModel$delegate;
        KProperty kProperty = DELEGATES[0];
        return (MenuModel) lazy.getValue();
    }

    /**
     * Must run after setSupportActionBar in onCreate; called earlier, the action bar is still null
     * and the close button stays unwired.
     */
    private final void bindCloseButton() {
        if (getSupportActionBar() != null) {
            ((ImageButton) _$_findCachedViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ModalActivity.this.finish();
                }
            });
        }
    }

    /**
     * Looks up each id with findViewById once and then serves it from the map. A null result is
     * stored too, but because get returns null for it, that id is looked up again on the next
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onBackPressed() {
        // With no fragments attached there is nothing to consult, and the default back handling
        // runs straight away.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        Collection fragments = supportFragmentManager.getFragments();
        boolean z = true;
        // A null list and an empty list are treated alike.
        if (fragments == null || fragments.isEmpty()) {
            z = false;
        }
        if (z) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager2, "supportFragmentManager");
            Iterable<Fragment> fragments2 = supportFragmentManager2.getFragments();
            Intrinsics.checkExpressionValueIsNotNull(fragments2, "supportFragmentManager.fragments");
            // The default back handling runs only if every BaseFragment allows it.
            boolean z2 = true;
            // Fragments that are not BaseFragment are skipped and never block back handling.
            for (Fragment fragment : fragments2) {
                if (fragment instanceof BaseFragment) {
                    // Once one fragment returns false, the || short-circuits and later fragments'
                    // onBackPressed is not called.
                    if (!z2 || !((BaseFragment) fragment).onBackPressed()) {
                        z2 = false;
                    }
                }
            }
            // At least one BaseFragment handled or refused the press, so the activity neither pops
            // nor finishes.
            if (!z2) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the toolbar lookup, and the toolbar before
        // bindCloseButton.
        setContentView((int) R.layout.activity_modal);
        setSupportActionBar((CustomToolbar) _$_findCachedViewById(ViewIds.toolbar));
        bindCloseButton();
        // Selections are handled only while this instance is resumed, so a stacked modal does not
        // react to events meant for the one on top.
        Disposable subscribe = getMenuModel().getMenuItemSelection().subscribe(new Consumer<MenuModel.MenuItems>() {
            @Override
            public final void accept(MenuModel.MenuItems page) throws IllegalAccessException, InstantiationException {
                if (ModalActivity.access$getPaused$p(ModalActivity.this)) {
                    return;
                }
                switch (page.getPresentation()) {
                    // The new ModalActivity receives only the class; it creates the fragment
                    // itself in its own onResume.
                    case MODAL: {
                        Intent intent = new Intent(ModalActivity.this, ModalActivity.class);
                        intent.putExtra("fragment_class", page.getFragmentClass());
                        ModalActivity.this.startActivity(intent);
                        break;
                    }
                    // The class is created through its no-argument constructor. It is added on top
                    // of the current content rather than replacing it, and the back-stack entry is
                    // named after the enum constant, so back removes just this fragment.
                    case PUSH: {
                        Class fragmentClass = page.getFragmentClass();
                        if (fragmentClass != null) {
                            BaseFragment fragment = (BaseFragment) fragmentClass.newInstance();
                            if (fragment != null) {
                                ModalActivity.this.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, page.name()).addToBackStack(page.name()).commit();
                            }
                        }
                        break;
                    }
                    // Any other presentation is ignored by this activity.
                    default:
                        break;
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "menuModel.page.subscribe…}\n            }\n        }");
        // Added to the composite so onDestroy stops the model from calling back into this
        // activity.
        DisposableKt.addTo(subscribe, this.disposables);
        Disposable subscribe2 = getMenuModel().getTitleStream().subscribe(new Consumer<String>() {
            @Override
            public final void accept(String title) {
                // The title TextView is looked up inside the toolbar on each emission and is not
                // cached.
                View view = ((CustomToolbar) ModalActivity.this._$_findCachedViewById(ViewIds.toolbar)).findViewById(R.id.title_text);
                Intrinsics.checkExpressionValueIsNotNull(view, "toolbar.findViewById<TextView>(R.id.title_text)");
                ((TextView) view).setText(title);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "menuModel.title.subscrib…text).text = it\n        }");
        DisposableKt.addTo(subscribe2, this.disposables);
        Disposable subscribe3 = getMenuModel().getMemberSelected().subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean isHigh) {
                // Only an explicit TRUE raises brightness; FALSE and null both restore the saved
                // level.
                if (Intrinsics.areEqual(isHigh, Boolean.TRUE)) {
                    BrightnessHelper brightnessHelper = BrightnessHelper.INSTANCE;
                    Activity activity = ModalActivity.this;
                    brightnessHelper.saveAndMaximizeBrightness(activity, activity.getApplicationContext());
                } else {
                    BrightnessHelper brightnessHelper = BrightnessHelper.INSTANCE;
                    Activity activity = ModalActivity.this;
                    brightnessHelper.applySavedBrightness(activity, activity.getApplicationContext());
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscribe3, "menuModel.brightnessHigh…)\n            }\n        }");
        DisposableKt.addTo(subscribe3, this.disposables);
    }

    @Override
    protected void onDestroy() {
        // clear disposes all three subscriptions and leaves the composite usable.
        this.disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        // Items with any other id go to the default handling; this id is consumed here.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        Collection fragments = supportFragmentManager.getFragments();
        if (!(fragments == null || fragments.isEmpty())) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager2, "supportFragmentManager");
            Iterable<Fragment> fragments2 = supportFragmentManager2.getFragments();
            Intrinsics.checkExpressionValueIsNotNull(fragments2, "supportFragmentManager.fragments");
            // Every BaseFragment is notified, with no veto and no stop after the first one.
            for (Fragment fragment : fragments2) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onHomePressed();
                }
            }
        }
        // Reports the press as handled even when no fragment was attached.
        return true;
    }

    @Override
    protected void onPause() {
        // From here on, menu selections are dropped until the next onResume.
        this.paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reflective newInstance declares checked exceptions, which sneakyThrow rethrows from this
        // override.
        try {
            boolean z = false;
            Object newInstance;
            super.onResume();
            // Cleared after super.onResume, so selections are accepted only once the activity is
            // fully resumed.
            this.paused = false;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            Collection fragments = supportFragmentManager.getFragments();
            // The fragment is created only when none is attached, so resuming again, for example
            // after a pushed modal closes, does not add a second copy.
            if (fragments == null || fragments.isEmpty()) {
                z = true;
            }
            if (z) {
                Serializable serializableExtra = getIntent().getSerializableExtra("fragment_class");
                BaseFragment baseFragment = null;
                // A missing extra, or one that is not a Class, leaves baseFragment null and shows
                // nothing.
                if (!(serializableExtra instanceof Class)) {
                    serializableExtra = null;
                }
                Class cls = (Class) serializableExtra;
                // A class that instantiates to something other than a BaseFragment is ignored the
                // same way.
                if (!(cls == null || (newInstance = cls.newInstance()) == null || !(newInstance instanceof BaseFragment))) {
                    baseFragment = (BaseFragment) newInstance;
                }
                BaseFragment baseFragment2 = baseFragment;
                if (baseFragment2 != null) {
                    FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager2, "supportFragmentManager");
                    // The fragment's own tag is used as its name in the container.
                    FragmentSwitchKt.switchFragment(supportFragmentManager2, R.id.container, baseFragment2.getFragmentTag(), baseFragment2);
                }
            }
        } catch (Throwable throwable) {
            // Any failure from instantiation, including IllegalAccessException or
            // InstantiationException, propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions unchanged, without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Has no members; it exists only as the static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
