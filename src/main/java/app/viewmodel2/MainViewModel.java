package app.viewmodel2;

import app.property.g_2;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.u_2;

import app.member.repo.ContentModel;
import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.member.repo.MenuModel.MenuItem2;
import app.member.repo.PushNotificationManager;

import app.model.ErrorData;
import app.model.NavMenuItemData;
import app.model.NavOtherItemData;

import ja.Lazy;

import java.util.List;

import jp.co.cydebex.members.MyApplication;

import m8.CompositeDisposable;
import m8.Disposable;

import va.Intrinsics;
import va.q_2;
import va.v_2;

import zb.g0_2;
import zb.t_2;
import zb.TypeReference;

public final class MainViewModel extends androidx.lifecycle.a_2 {

    /**
     * Property metadata for the four lazy fields; indices 0 to 3 must stay in the order used by
     * the constructor.
     */
    static final g_2[] delegates = {
            v_2.e(new q_2(v_2.b(MainViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")),
            v_2.e(new q_2(v_2.b(MainViewModel.class), "contentModel", "getContentModel()Ljp/co/cydebex/members/model/ContentModel;")),
            v_2.e(new q_2(v_2.b(MainViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")),
            v_2.e(new q_2(v_2.b(MainViewModel.class), "notificationModel", "getNotificationModel()Ljp/co/cydebex/members/model/NotificationModel;"))};

    /**
     * Holds every subscription made in the constructor so clearDisposables can end them all at
     * once.
     */
    private final CompositeDisposable disposables;

    private final Lazy menuModel;

    private final Lazy contentModel;

    private final Lazy customerModel;

    private final Lazy notificationModel;

    private final u_2<String> errorMessageLiveData;

    private final u_2<Boolean> loginLiveData;

    private final u_2<Boolean> logoutLiveData;

    private final u_2<List<NavMenuItemData>> mainMenuLiveData;

    private final u_2<List<NavOtherItemData>> otherMenuLiveData;

    private final u_2<List<NavMenuItemData>> tabMenuLiveData;

    private final u_2<Integer> notificationCountLiveData;

    private final u_2<Boolean> brightnessHighLiveData;

    private final u_2<Integer> tabIndexLiveData;

    private final u_2<MenuModel.MenuItem2> pageLiveData;

    private final String title;

    public MainViewModel(Application application) {
        super(application);
        disposables = new CompositeDisposable();
        Intrinsics.f(application, "application");
        MyApplication.Companion companion = MyApplication.Companion2;
        // Each model is looked up from the application's container by its type and held lazily;
        // the container lookup is bound to the matching delegates entry.
        t_2 menuModelProperty = zb.o_2.a(companion.getKodein(), g0_2.b(new TypeReference<MenuModel>() {
        }), null);
        g_2[] propertyArray = delegates;
        menuModel = menuModelProperty.c(this, propertyArray[0]);
        contentModel = zb.o_2.a(companion.getKodein(), g0_2.b(new TypeReference<ContentModel>() {
        }), null).c(this, propertyArray[1]);
        customerModel = zb.o_2.a(companion.getKodein(), g0_2.b(new TypeReference<MemberRepository>() {
        }), null).c(this, propertyArray[2]);
        notificationModel = zb.o_2.a(companion.getKodein(), g0_2.b(new TypeReference<PushNotificationManager>() {
        }), null).c(this, propertyArray[3]);
        errorMessageLiveData = new u_2<String>();
        loginLiveData = new u_2<Boolean>();
        logoutLiveData = new u_2<Boolean>();
        mainMenuLiveData = new u_2<java.util.List<app.model.NavMenuItemData>>();
        otherMenuLiveData = new u_2<java.util.List<app.model.NavOtherItemData>>();
        tabMenuLiveData = new u_2<java.util.List<app.model.NavMenuItemData>>();
        notificationCountLiveData = new u_2<Integer>();
        brightnessHighLiveData = new u_2<Boolean>();
        tabIndexLiveData = new u_2<Integer>();
        pageLiveData = new u_2<app.member.repo.MenuModel.MenuItem2>();
        // Read once here; later changes to the user id are not reflected in the title.
        title = getMenuModel().getUserId();
        // Every subscription below forwards one model stream into its own observable holder for
        // the UI.
        Disposable loginDisposable = getCustomerModel().getLoginStatus().o((o8.Consumer) new o8.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean loggedIn) {
                getLoginLiveData().k(loggedIn);
                // A change in login state also refreshes the other-menu items, since they depend
                // on whether a user is logged in.
                MainViewModel.menuModelOf(MainViewModel.this).updateNavOtherItems();
            }
        });
        Intrinsics.b(loginDisposable, "customerModel.isLogin.su\u2026.getOtherMenu()\n        }");
        // Registered with disposables so it is ended by clearDisposables.
        a9.a_2.a(loginDisposable, disposables);
        Disposable logoutDisposable = getCustomerModel().getLogoutState().o((o8.Consumer) new o8.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean logout) {
                getLogoutLiveData().k(logout);
            }
        });
        Intrinsics.b(logoutDisposable, "customerModel.logout.sub\u2026t.postValue(it)\n        }");
        a9.a_2.a(logoutDisposable, disposables);
        Disposable errorDisposable = getCustomerModel().getGeneralErrors().o((o8.Consumer) new o8.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                // Only errors from the logout call reach the UI; errors from other methods are
                // dropped here.
                if (Intrinsics.a(error.getMethod(), "logout")) {
                    getErrorMessageLiveData().k(error.getMessage());
                }
            }
        });
        Intrinsics.b(errorDisposable, "customerModel.onError.su\u2026)\n            }\n        }");
        a9.a_2.a(errorDisposable, disposables);
        Disposable countDisposable = getNotificationModel().getUnreadCountStream().o((o8.Consumer) new o8.Consumer<Integer>() {
            @Override
            public final void accept(Integer count) {
                getNotificationCountLiveData().k(count);
            }
        });
        Intrinsics.b(countDisposable, "notificationModel.count.\u2026t.postValue(it)\n        }");
        a9.a_2.a(countDisposable, disposables);
        Disposable mainMenuDisposable = getMenuModel().getNavMenuItemsStream().o((o8.Consumer) new o8.Consumer() {
            public final void accept(List<NavMenuItemData> items) {
                getMainMenuLiveData().k(items);
            }

            @Override
            public void accept(Object obj) {
                accept((List) obj);
                return;
            }
        });
        Intrinsics.b(mainMenuDisposable, "menuModel.mainMenu.subsc\u2026u.postValue(it)\n        }");
        a9.a_2.a(mainMenuDisposable, disposables);
        Disposable otherMenuDisposable = getMenuModel().getNavOtherItemsStream().o((o8.Consumer) new o8.Consumer() {
            public final void accept(List<NavOtherItemData> items) {
                getOtherMenuLiveData().k(items);
            }

            @Override
            public void accept(Object obj) {
                accept((List) obj);
                return;
            }
        });
        Intrinsics.b(otherMenuDisposable, "menuModel.otherMenu.subs\u2026u.postValue(it)\n        }");
        a9.a_2.a(otherMenuDisposable, disposables);
        Disposable tabMenuDisposable = getMenuModel().getTabMenuItemsStream().o((o8.Consumer) new o8.Consumer() {
            public final void accept(List<NavMenuItemData> items) {
                getTabMenuLiveData().k(items);
            }

            @Override
            public void accept(Object obj) {
                accept((List) obj);
                return;
            }
        });
        Intrinsics.b(tabMenuDisposable, "menuModel.tabMenu.subscr\u2026u.postValue(it)\n        }");
        a9.a_2.a(tabMenuDisposable, disposables);
        Disposable brightnessDisposable = getMenuModel().getMemberSelected().o((o8.Consumer) new o8.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean brightnessHigh) {
                getBrightnessHighLiveData().k(brightnessHigh);
            }
        });
        Intrinsics.b(brightnessDisposable, "menuModel.brightnessHigh\u2026h.postValue(it)\n        }");
        a9.a_2.a(brightnessDisposable, disposables);
        Disposable tabIndexDisposable = getMenuModel().getTabIndexSelection().o((o8.Consumer) new o8.Consumer<Integer>() {
            @Override
            public final void accept(Integer tabIndex) {
                getTabIndexLiveData().k(tabIndex);
            }
        });
        Intrinsics.b(tabIndexDisposable, "menuModel.tabIndex.subsc\u2026x.postValue(it)\n        }");
        a9.a_2.a(tabIndexDisposable, disposables);
        Disposable pageDisposable = getMenuModel().getMenuItemSelection().o((o8.Consumer) new o8.Consumer<MenuItem2>() {
            @Override
            public final void accept(MenuItem2 page) {
                getPageLiveData().k(page);
            }
        });
        Intrinsics.b(pageDisposable, "menuModel.page.subscribe\u2026e.postValue(it)\n        }");
        a9.a_2.a(pageDisposable, disposables);
    }

    /**
     * Static accessor used by the anonymous consumers to reach the private getter.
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

    public final void onStart() {
    }

    public final void onStop() {
    }

    /**
     * Passes false to the content model; the meaning of the flag is defined there.
     */
    public final void resetContent() {
        getContentModel().r(false);
    }

    /**
     * Ends all stream subscriptions; the holders keep their last values but receive no more
     * updates.
     */
    public final void clearDisposables() {
        disposables.d();
    }

    public final String getTitle() {
        return title;
    }

    public final u_2<Boolean> getBrightnessHighLiveData() {
        return brightnessHighLiveData;
    }

    public final u_2<Boolean> getLogoutLiveData() {
        return logoutLiveData;
    }

    public final u_2<List<NavMenuItemData>> getMainMenuLiveData() {
        return mainMenuLiveData;
    }

    /**
     * Asks the menu model to rebuild all three menus; results arrive through the menu
     * subscriptions, not as return values.
     */
    public final void updateMenuItems() {
        getMenuModel().updateNavMenuItems();
        getMenuModel().updateNavOtherItems();
        getMenuModel().updateTabMenuItems();
    }

    public final u_2<Integer> getNotificationCountLiveData() {
        return notificationCountLiveData;
    }

    public final u_2<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public final u_2<List<NavOtherItemData>> getOtherMenuLiveData() {
        return otherMenuLiveData;
    }

    public final u_2<MenuItem2> getPageLiveData() {
        return pageLiveData;
    }

    public final u_2<Integer> getTabIndexLiveData() {
        return tabIndexLiveData;
    }

    public final u_2<List<NavMenuItemData>> getTabMenuLiveData() {
        return tabMenuLiveData;
    }

    public final void navigate(Activity activity, MenuItem2 menuItem2) {
        Intrinsics.f(activity, "activity");
        Intrinsics.f(menuItem2, "id");
        getMenuModel().navigate(activity, menuItem2);
    }

    public final u_2<Boolean> getLoginLiveData() {
        return loginLiveData;
    }
}
