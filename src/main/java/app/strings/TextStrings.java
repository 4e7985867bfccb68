/*
 * Serves fixed display labels, one getter per entry, each backed by a Kotlin lazy value. The value
 * is built on the first call and returned unchanged afterwards. The labels are literal text in the
 * code, not read through the Context, so they do not change with the device locale. Each lazy uses
 * Kotlin's default synchronized mode, so concurrent first calls still yield one string.
 */
package app.strings;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * ナビゲーションメニュー（ドロワーとタブ）の表示名
 * The Context is kept for the menu icons, which are loaded through its resources.
 */
public final class TextStrings {
    /**
     * Never null, because the constructor checks it.
     */
    private final Context context;

    /**
     * A null Context throws at once with a null-parameter exception, so getContext never returns
     * null.
     */
    public TextStrings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Returns the constructor's Context itself, not a copy or another Context derived from it.
     */
    public Context getContext() {
        return context;
    }

    /**
     * The first call runs the lazy's initializer; later calls return the cached string.
     */
    public final String getMyPageLabel() {
        return myPageLabel.getValue();
    }
    /**
     * Adding a label takes a getter and a lazy field in this same pattern. Nothing else in the
     * class lists the labels.
     */
    private final Lazy<String> myPageLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "マイページ";
        }
    });

    public final String getCouponLabel() {
        return couponLabel.getValue();
    }
    private final Lazy<String> couponLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "クーポン";
        }
    });

    public final String getBookmarkLabel() {
        return bookmarkLabel.getValue();
    }
    private final Lazy<String> bookmarkLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "お気に入り";
        }
    });

    public final String getColumbiaRewardsLabel() {
        return columbiaRewardsLabel.getValue();
    }
    private final Lazy<String> columbiaRewardsLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "会員特典";
        }
    });

    public final String getTermsLabel() {
        return termsLabel.getValue();
    }
    private final Lazy<String> termsLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "利用規約";
        }
    });

    public final String getFaqLabel() {
        return faqLabel.getValue();
    }
    private final Lazy<String> faqLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            // The only label in Latin letters; it is returned exactly as written.
            return "FAQ";
        }
    });

    public final String getColumbiaRecruitLabel() {
        return columbiaRecruitLabel.getValue();
    }
    private final Lazy<String> columbiaRecruitLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "採用情報";
        }
    });

    public final String getLogoutLabel() {
        return logoutLabel.getValue();
    }
    private final Lazy<String> logoutLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "ログアウト";
        }
    });

    public final String getHomeLabel() {
        return homeLabel.getValue();
    }
    private final Lazy<String> homeLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "ホーム";
        }
    });

    public final String getGoodsListLabel() {
        return goodsListLabel.getValue();
    }
    private final Lazy<String> goodsListLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "商品一覧";
        }
    });

    public final String getCoordinateLabel() {
        return coordinateLabel.getValue();
    }
    private final Lazy<String> coordinateLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "コーディネート";
        }
    });

    public final String getStoreListLabel() {
        return storeListLabel.getValue();
    }
    private final Lazy<String> storeListLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "店舗一覧";
        }
    });

    public final String getMemberLabel() {
        return memberLabel.getValue();
    }
    private final Lazy<String> memberLabel = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            // The last label. The class and every getter are final, so no label can be replaced by
            // subclassing.
            return "会員証";
        }
    });
}
