/*
 * Provides menu and screen labels as strings from Android resources, one Kotlin lazy holder per
 * label, each resolved through the constructor's Context on its getter's first call and cached
 * afterwards. The login, sign-up and auth labels come in pairs whose two holders load the same
 * resource id. Both getters of a pair therefore return equal text, each from its own cache.
 */
package app.strings;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import jp.co.cydebex.members.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MenuLabels {
    /**
     * Stored as given and read by every lazy initializer on its getter's first call, which may be
     * long after construction.
     */
    private final Context context;

    public MenuLabels(Context context) {
        // Rejects a null Context at construction instead of failing later inside the first label
        // lookup.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public final String getHome() {
        // Resolves the home resource on the first call only; later calls return the String cached
        // by the synchronized lazy.
        return home.getValue();
    }
    private final Lazy<String> home = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.home);
        }
    });

    public final String getMember() {
        return member.getValue();
    }
    private final Lazy<String> member = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.member);
        }
    });

    public final String getCoupon() {
        return coupon.getValue();
    }
    private final Lazy<String> coupon = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.coupon);
        }
    });

    public final String getDisplayLogin() {
        return displayLogin.getValue();
    }
    private final Lazy<String> displayLogin = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.display_login);
        }
    });

    /**
     * Returns the same text as getDisplayLogin, since both holders load display_login, but from a
     * separate holder, so the resource is read once for each of the two getters that is used.
     */
    public final String getDisplayLoginAlt() {
        return displayLoginAlt.getValue();
    }
    private final Lazy<String> displayLoginAlt = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.display_login);
        }
    });

    /**
     * Reads the displaySignUpAlt holder, while getDisplaySignUpAlt reads displaySignUp; both
     * holders load display_sign_up, so the two getters return equal text whichever holder they
     * use.
     */
    public final String getDisplaySignUp() {
        return displaySignUpAlt.getValue();
    }
    private final Lazy<String> displaySignUpAlt = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.display_sign_up);
        }
    });

    public final String getDisplaySignUpAlt() {
        return displaySignUp.getValue();
    }
    private final Lazy<String> displaySignUp = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.display_sign_up);
        }
    });

    public final String getDisplayConfirm() {
        return displayConfirm.getValue();
    }
    private final Lazy<String> displayConfirm = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.display_confirm);
        }
    });

    /**
     * Same crossing as the sign-up pair: this getter reads displayAuthAlt and getDisplayAuthAlt
     * reads displayAuth, both loading display_auth.
     */
    public final String getDisplayAuth() {
        return displayAuthAlt.getValue();
    }
    private final Lazy<String> displayAuthAlt = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.display_auth);
        }
    });

    public final String getDisplayAuthAlt() {
        return displayAuth.getValue();
    }
    private final Lazy<String> displayAuth = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.display_auth);
        }
    });

    public final String getNotification() {
        return notification.getValue();
    }
    private final Lazy<String> notification = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.notification);
        }
    });

    public final String getOrderHistory() {
        return orderHistory.getValue();
    }
    private final Lazy<String> orderHistory = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.order_history);
        }
    });

    public final String getStoreList() {
        return storeList.getValue();
    }
    private final Lazy<String> storeList = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.store_list);
        }
    });

    private final Lazy<String> goodsList = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.goods_list);
        }
    });

    /**
     * Like every other label, this one is cached per MenuLabels instance, so two instances each
     * perform their own lookup.
     */
    public final String getBookmarkList() {
        return bookmarkList.getValue();
    }
    private final Lazy<String> bookmarkList = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.bookmark_list);
        }
    });
}
