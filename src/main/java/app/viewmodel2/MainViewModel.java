/*
 * Android view model behind the main screen. It turns reactive streams from four injected models
 * into LiveData the screen can observe, and it forwards menu actions back to the menu model. The
 * constructor binds each model lazily to the application's Kodein container, subscribes to every
 * stream once and posts each emission with postValue, which may be called from any thread. All
 * subscriptions go into one CompositeDisposable and stay live until clearDisposables is called. A
 * flag set through skipDefaultPage lets the next HOME page selection be dropped.
 */
package app.viewmodel2;

import kotlin.reflect.KProperty;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.member.repo.ContentModel;
import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.member.repo.MenuModel.MenuItems;
import app.member.repo.PushNotificationManager;

import app.model.ErrorData;
import app.model.NavMenuItemData;
import app.model.NavOtherItemData;

import kotlin.Lazy;

import java.util.List;

import jp.co.cydebex.members.MyApplication;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinProperty;
import org.kodein.di.TypeReference;

public final class MainViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Property references handed to provideDelegate in the order menu, content, customer,
     * notification. The constructor reads them by index 0 to 3, so this order must match the
     * fields they back.
     */
    static final KProperty[] delegates = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainViewModel.class), "contentModel", "getContentModel()Ljp/co/cydebex/members/model/ContentModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainViewModel.class), "notificationModel", "getNotificationModel()Ljp/co/cydebex/members/model/NotificationModel;"))};

    /**
     * Holds every subscription made in the constructor. Disposing it stops all the LiveData
     * updates below, and nothing subscribes again.
     */
    private final CompositeDisposable disposables;

    /**
     * Lazy holder; the getters below cast its value, so the type bound in the constructor must
     * match the getter's cast.
     */
    private final Lazy menuModel;

    private final Lazy contentModel;

    private final Lazy customerModel;

    private final Lazy notificationModel;

    private final MutableLiveData<String> errorMessageLiveData;

    private final MutableLiveData<Boolean> loginLiveData;

    private final MutableLiveData<Boolean> logoutLiveData;

    private final MutableLiveData<List<NavMenuItemData>> mainMenuLiveData;

    private final MutableLiveData<List<NavOtherItemData>> otherMenuLiveData;

    private final MutableLiveData<List<NavMenuItemData>> tabMenuLiveData;

    private final MutableLiveData<Integer> notificationCountLiveData;

    private final MutableLiveData<Boolean> brightnessHighLiveData;

    private final MutableLiveData<Integer> tabIndexLiveData;

    /**
     * Fed by the menu model's page selection, except for one HOME page dropped after
     * skipDefaultPage.
     */
    private final MutableLiveData<MenuModel.MenuItems> pageLiveData;

    /**
     * The user id read from the menu model once during construction; later changes to it are not
     * seen here.
     */
    private final String title;

    /**
     * Set by skipDefaultPage: the next HOME page, the one the first tab selects for itself, is not
     * shown.
     */
    private boolean skipDefaultPage;

    public MainViewModel(Application application) {
        super(application);
        disposables = new CompositeDisposable();
        Intrinsics.checkParameterIsNotNull(application, "application");
        MyApplication.Companion companion = MyApplication.Companion;
        // Each Instance call builds a delegate for the type named in the TypeReference.
        // provideDelegate ties that delegate to this object and one property reference, and the
        // returned Lazy resolves the model on its first getValue.
        KodeinProperty menuModelProperty = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new TypeReference<MenuModel>() {
        }), null);
        KProperty[] propertyArray = delegates;
        menuModel = menuModelProperty.provideDelegate(this, propertyArray[0]);
        contentModel = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new TypeReference<ContentModel>() {
        }), null).provideDelegate(this, propertyArray[1]);
        customerModel = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new TypeReference<MemberRepository>() {
        }), null).provideDelegate(this, propertyArray[2]);
        notificationModel = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new TypeReference<PushNotificationManager>() {
        }), null).provideDelegate(this, propertyArray[3]);
        // These LiveData objects start with no value; each gets one only when its stream first
        // emits.
        errorMessageLiveData = new MutableLiveData<String>();
        loginLiveData = new MutableLiveData<Boolean>();
        logoutLiveData = new MutableLiveData<Boolean>();
        mainMenuLiveData = new MutableLiveData<java.util.List<app.model.NavMenuItemData>>();
        otherMenuLiveData = new MutableLiveData<java.util.List<app.model.NavOtherItemData>>();
        tabMenuLiveData = new MutableLiveData<java.util.List<app.model.NavMenuItemData>>();
        notificationCountLiveData = new MutableLiveData<Integer>();
        brightnessHighLiveData = new MutableLiveData<Boolean>();
        tabIndexLiveData = new MutableLiveData<Integer>();
        pageLiveData = new MutableLiveData<app.member.repo.MenuModel.MenuItems>();
        // Reading the title here, and the subscriptions below, resolve the menu, customer and
        // notification models during construction. The content model is resolved only when
        // resetContent runs.
        title = getMenuModel().getUserId();
        Disposable loginDisposable = getCustomerModel().getLoginStatus().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean loggedIn) {
                // Posts the login state first, then asks the menu model to rebuild its other-items
                // list. The new list comes back through the other-menu subscription below, not
                // from this call.
                getLoginLiveData().postValue(loggedIn);
                MainViewModel.menuModelOf(MainViewModel.this).updateNavOtherItems();
            }
        });
        // Throws if subscribe returned null; the string is only the text put into that exception.
        Intrinsics.checkExpressionValueIsNotNull(loginDisposable, "customerModel.isLogin.su\u2026.getOtherMenu()\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(loginDisposable, disposables);
        Disposable logoutDisposable = getCustomerModel().getLogoutState().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean logout) {
                getLogoutLiveData().postValue(logout);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(logoutDisposable, "customerModel.logout.sub\u2026t.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(logoutDisposable, disposables);
        Disposable errorDisposable = getCustomerModel().getGeneralErrors().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                // Only errors reported for the logout call reach the screen. areEqual compares
                // without failing on null, so an error with no method is ignored.
                if (Intrinsics.areEqual(error.getMethod(), "logout")) {
                    getErrorMessageLiveData().postValue(error.getMessage());
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(errorDisposable, "customerModel.onError.su\u2026)\n            }\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(errorDisposable, disposables);
        Disposable countDisposable = getNotificationModel().getUnreadCountStream().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Integer>() {
            @Override
            public final void accept(Integer count) {
                getNotificationCountLiveData().postValue(count);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(countDisposable, "notificationModel.count.\u2026t.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(countDisposable, disposables);
        // The raw Consumer's accept(Object) receives each emission and casts it to List to call
        // the typed overload, so an emission that is not a List would fail with
        // ClassCastException. The other-menu and tab-menu subscriptions follow the same pattern.
        Disposable mainMenuDisposable = getMenuModel().getNavMenuItemsStream().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer() {
            public final void accept(List<NavMenuItemData> items) {
                getMainMenuLiveData().postValue(items);
            }

            @Override
            public void accept(Object obj) {
                accept((List) obj);
                return;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(mainMenuDisposable, "menuModel.mainMenu.subsc\u2026u.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(mainMenuDisposable, disposables);
        Disposable otherMenuDisposable = getMenuModel().getNavOtherItemsStream().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer() {
            public final void accept(List<NavOtherItemData> items) {
                getOtherMenuLiveData().postValue(items);
            }

            @Override
            public void accept(Object obj) {
                accept((List) obj);
                return;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(otherMenuDisposable, "menuModel.otherMenu.subs\u2026u.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(otherMenuDisposable, disposables);
        Disposable tabMenuDisposable = getMenuModel().getTabMenuItemsStream().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer() {
            public final void accept(List<NavMenuItemData> items) {
                getTabMenuLiveData().postValue(items);
            }

            @Override
            public void accept(Object obj) {
                accept((List) obj);
                return;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(tabMenuDisposable, "menuModel.tabMenu.subscr\u2026u.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(tabMenuDisposable, disposables);
        // The member-selection stream feeds the brightness LiveData directly, and each value is
        // posted unchanged.
        Disposable brightnessDisposable = getMenuModel().getMemberSelected().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean brightnessHigh) {
                getBrightnessHighLiveData().postValue(brightnessHigh);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(brightnessDisposable, "menuModel.brightnessHigh\u2026h.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(brightnessDisposable, disposables);
        Disposable tabIndexDisposable = getMenuModel().getTabIndexSelection().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Integer>() {
            @Override
            public final void accept(Integer tabIndex) {
                getTabIndexLiveData().postValue(tabIndex);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(tabIndexDisposable, "menuModel.tabIndex.subsc\u2026x.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(tabIndexDisposable, disposables);
        Disposable pageDisposable = getMenuModel().getMenuItemSelection().subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<MenuItems>() {
            @Override
            public final void accept(MenuItems page) {
                // The flag is consumed by the first HOME emission after skipDefaultPage and by
                // nothing else. With the flag set, emissions HOME, P, HOME post only P and the
                // second HOME; any page other than HOME passes through and leaves the flag set.
                if (skipDefaultPage && page == MenuItems.HOME) {
                    skipDefaultPage = false;
                    return;
                }
                getPageLiveData().postValue(page);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(pageDisposable, "menuModel.page.subscribe\u2026e.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(pageDisposable, disposables);
    }

    /**
     * Static accessor that the anonymous login consumer uses to reach the private menu model
     * getter.
     */
    public static final MenuModel menuModelOf(MainViewModel mainViewModel) {
        return mainViewModel.getMenuModel();
    }

    private final ContentModel getContentModel() {
        return (ContentModel) contentModel.getValue();
    }

    private final MemberRepository getCustomerModel() {
        return (MemberRepository) customerModel.getValue();
    }

    private final MenuModel getMenuModel() {
        return (MenuModel) menuModel.getValue();
    }

    private final PushNotificationManager getNotificationModel() {
        return (PushNotificationManager) notificationModel.getValue();
    }

    /**
     * For a start that names its own page (a notification or a tab id): the default page is left
     * out.
     */
    public final void skipDefaultPage() {
        // Affects only HOME selections that arrive after this call; a page already posted is not
        // taken back.
        skipDefaultPage = true;
    }

    public final void onStart() {
    }

    public final void onStop() {
    }

    /**
     * Marks the content model as not loaded, so the home screen asks for its tabs again.
     */
    public final void resetContent() {
        // Only the flag is cleared here; this method does not start a reload itself.
        getContentModel().setLoaded(false);
    }

    public final void clearDisposables() {
        // After dispose, the composite also disposes anything added to it later. This object makes
        // no new subscriptions, so the LiveData values stop changing for good.
        disposables.dispose();
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Returns the mutable object itself, so a caller can observe it and can also post to it
     * alongside the subscription that feeds it.
     */
    public final MutableLiveData<Boolean> getBrightnessHighLiveData() {
        return brightnessHighLiveData;
    }

    public final MutableLiveData<Boolean> getLogoutLiveData() {
        return logoutLiveData;
    }

    public final MutableLiveData<List<NavMenuItemData>> getMainMenuLiveData() {
        return mainMenuLiveData;
    }

    public final void updateMenuItems() {
        // Asks the menu model to rebuild all three lists. The results come back through the main,
        // other and tab menu subscriptions rather than being returned here.
        getMenuModel().updateNavMenuItems();
        getMenuModel().updateNavOtherItems();
        getMenuModel().updateTabMenuItems();
    }

    public final MutableLiveData<Integer> getNotificationCountLiveData() {
        return notificationCountLiveData;
    }

    public final MutableLiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public final MutableLiveData<List<NavOtherItemData>> getOtherMenuLiveData() {
        return otherMenuLiveData;
    }

    public final MutableLiveData<MenuItems> getPageLiveData() {
        return pageLiveData;
    }

    public final MutableLiveData<Integer> getTabIndexLiveData() {
        return tabIndexLiveData;
    }

    public final MutableLiveData<List<NavMenuItemData>> getTabMenuLiveData() {
        return tabMenuLiveData;
    }

    public final void navigate(Activity activity, MenuItems menuItem2) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The menu item is checked under the name "id"; a null activity or item throws before the
        // menu model is called.
        Intrinsics.checkParameterIsNotNull(menuItem2, "id");
        getMenuModel().navigate(activity, menuItem2);
    }

    public final MutableLiveData<Boolean> getLoginLiveData() {
        return loginLiveData;
    }
}
