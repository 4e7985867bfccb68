/*
 * Exposes the app's user-facing error and validation texts as string getters, each backed by an
 * Android string resource looked up through the Context given at construction. Every getter
 * returns the value of a Kotlin lazy holder whose initializer calls getContext().getString with
 * one resource id, so the lookup happens only on the first call and the same String is returned
 * afterwards. The holders are created in field initializers but evaluated only on demand, so no
 * resource is read during construction. Callers only need to construct the object with a non-null
 * Context, after which any getter may be called in any order.
 */
package app.strings;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import jp.co.cydebex.members.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessages {
    /**
     * Kept for the object's whole lifetime because every lazy initializer below reads resources
     * through it when its getter is first called, which may be long after construction.
     */
    private final Context context;

    public ErrorMessages(Context context) {
        // Fails fast with an exception naming the parameter, instead of letting a null Context
        // surface later inside whichever initializer first calls getString.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * All initializers reach the Context through this accessor; as anonymous inner classes they
     * hold a reference to this ErrorMessages, so every message resolves against the one Context
     * given to the constructor.
     */
    public Context getContext() {
        return context;
    }

    /**
     * FCMトークンをサーバー登録するのに失敗したエラーメッセージ
     */
    public String getFcmTokenRegisterError() {
        // The first call runs the initializer and stores the text; later calls return that stored
        // String, so a change of language or configuration after the first call is not picked up
        // by this instance.
        return fcmTokenRegisterError.getValue();
    }
    /**
     * LazyKt.lazy without a mode argument uses synchronized initialization, so if several threads
     * make the first call at once the initializer still runs once and all of them receive the same
     * String.
     */
    private final Lazy<String> fcmTokenRegisterError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            // Resources.getString throws Resources.NotFoundException when the id has no value for
            // the current configuration; a lazy whose initializer throws stores nothing, so the
            // next getter call tries the lookup again.
            return getContext().getString(R.string.fail_fcm_token_register);
        }
    });

    /**
     * ポップアップデータの取得に失敗したエラーメッセージ
     */
    public String getPopupLoadError() {
        // Each message has its own holder, so calling this getter loads only the popup text and
        // leaves every other resource unread until its own getter is called.
        return popupLoadError.getValue();
    }
    private final Lazy<String> popupLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            // getString(int) is called with no format arguments, so any placeholder written in the
            // resource text comes back unformatted.
            return getContext().getString(R.string.fail_get_popup);
        }
    });

    /**
     * バナーデータの取得に失敗したエラーメッセージ
     */
    public String getBannerLoadError() {
        // The getter may sit above its field because a method can refer to any field of the class;
        // the field is assigned during construction, and no getter is called before construction
        // ends.
        return bannerLoadError.getValue();
    }
    private final Lazy<String> bannerLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_banner);
        }
    });

    /**
     * 会員バナーデータの取得に失敗したエラーメッセージ
     */
    public String getMemberBannerLoadError() {
        return memberBannerLoadError.getValue();
    }
    private final Lazy<String> memberBannerLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_member_banner);
        }
    });

    /**
     * コンテンツデータの取得に失敗したエラーメッセージ
     */
    public String getContentsLoadError() {
        return contentsLoadError.getValue();
    }
    private final Lazy<String> contentsLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_contents);
        }
    });

    /**
     * アカウント作成に失敗したエラーメッセージ
     */
    public String getCreateAccountError() {
        return createAccountError.getValue();
    }
    private final Lazy<String> createAccountError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_create_account);
        }
    });

    /**
     * ポイントの取得に失敗したエラーメッセージ
     */
    public String getPointLoadError() {
        return pointLoadError.getValue();
    }
    private final Lazy<String> pointLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_point);
        }
    });

    /**
     * 会員カード番号の取得に失敗したエラーメッセージ
     */
    public String getCardNumberLoadError() {
        return cardNumberLoadError.getValue();
    }
    private final Lazy<String> cardNumberLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_card_number);
        }
    });

    /**
     * ログインに失敗したエラーメッセージ
     */
    public String getLoginError() {
        // The lookup runs on whichever thread makes the first call, and that thread bears the cost
        // of reading the resource; every later caller gets the cached String without touching
        // resources.
        return loginError.getValue();
    }
    private final Lazy<String> loginError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_login);
        }
    });

    /**
     * 登録に失敗したエラーメッセージ
     */
    public String getRegisterError() {
        return registerError.getValue();
    }
    private final Lazy<String> registerError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_register);
        }
    });

    /**
     * 認証に失敗したエラーメッセージ
     */
    public String getAuthError() {
        return authError.getValue();
    }
    private final Lazy<String> authError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_auth);
        }
    });

    /**
     * メールアドレスが空です。のバリデーションエラー
     */
    public String getMailAddressEmptyError() {
        // Validation texts such as this one come from error_-prefixed resources, while the fetch
        // and action failures come from fail_-prefixed ones; the getter and holder form is the
        // same for both.
        return mailAddressEmptyError.getValue();
    }
    private final Lazy<String> mailAddressEmptyError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.error_mail_address_empty);
        }
    });

    /**
     * パスワードが空です。のバリデーションエラー
     */
    public String getPasswordEmptyError() {
        return passwordEmptyError.getValue();
    }
    private final Lazy<String> passwordEmptyError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.error_password_empty);
        }
    });

    /**
     * 電話番号が空です。のバリデーションエラー
     */
    public String getPhoneNumberEmptyError() {
        return phoneNumberEmptyError.getValue();
    }
    private final Lazy<String> phoneNumberEmptyError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.error_phone_number_empty);
        }
    });

    /**
     * 注文履歴の取得に失敗したエラーメッセージ
     */
    public String getOrderHistoryLoadError() {
        return orderHistoryLoadError.getValue();
    }
    private final Lazy<String> orderHistoryLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_order_history);
        }
    });

    /**
     * 店舗情報取得に失敗したエラーメッセージ
     */
    public String getStoreListLoadError() {
        return storeListLoadError.getValue();
    }
    private final Lazy<String> storeListLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_store_list);
        }
    });

    /**
     * チェックインに失敗したエラーメッセージ
     */
    public String getCheckinError() {
        return checkinError.getValue();
    }
    private final Lazy<String> checkinError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_checkin);
        }
    });

    /**
     * ポイント加算に失敗したエラーメッセージ
     */
    public String getAddPointError() {
        return addPointError.getValue();
    }
    private final Lazy<String> addPointError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_add_point);
        }
    });

    /**
     * クーポンリスト取得に失敗したエラーメッセージ
     */
    public String getCouponListLoadError() {
        return couponListLoadError.getValue();
    }
    private final Lazy<String> couponListLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_coupon_list);
        }
    });

    /**
     * クーポン詳細取得に失敗したエラーメッセージ
     */
    public String getCouponDetailLoadError() {
        return couponDetailLoadError.getValue();
    }
    private final Lazy<String> couponDetailLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_coupon_detail);
        }
    });

    /**
     * クーポン利用に失敗したエラーメッセージ
     */
    public String getUseCouponError() {
        return useCouponError.getValue();
    }
    private final Lazy<String> useCouponError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_use_coupon);
        }
    });

    /**
     * アプリバージョン取得に失敗したエラーメッセージ
     */
    public String getAppVersionError() {
        return appVersionError.getValue();
    }
    private final Lazy<String> appVersionError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_app_version);
        }
    });

    /**
     * タブの処理に失敗したエラーメッセージ
     */
    public String getTabError() {
        return tabError.getValue();
    }
    private final Lazy<String> tabError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_tab);
        }
    });

    /**
     * ログアウトエラーメッセージ
     */
    public String getLogoutError() {
        return logoutError.getValue();
    }
    private final Lazy<String> logoutError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_logout);
        }
    });

    /**
     * バリデーションエラーメッセージ
     */
    public String getValidateError() {
        return validateError.getValue();
    }
    private final Lazy<String> validateError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_validate);
        }
    });

    /**
     * ネットワークエラーのメッセージ
     */
    public String getNetworkError() {
        // Read from network_error rather than a fail_-prefixed resource; like the others it is
        // cached after the first call, so repeated network failures reuse the same String.
        return networkError.getValue();
    }
    private final Lazy<String> networkError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.network_error);
        }
    });

    /**
     * 退会時のログアウトに関するメッセージ
     */
    public String getUnsubscribeLogoutError() {
        return unsubscribeLogoutError.getValue();
    }
    private final Lazy<String> unsubscribeLogoutError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.unsubscribe_memeber_logout);
        }
    });

    /**
     * CSRFトークン取得失敗のエラーメッセージ
     */
    public String getCsrfTokenLoadError() {
        return csrfTokenLoadError.getValue();
    }
    private final Lazy<String> csrfTokenLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_csrf_token);
        }
    });

    /**
     * 削除IDの取得に失敗したエラーメッセージ
     */
    public String getDeleteIdLoadError() {
        return deleteIdLoadError.getValue();
    }
    /**
     * A new message follows the same two-part form: a public getter that returns a private final
     * Lazy field whose Function0 passes one R.string id to getContext().getString.
     */
    private final Lazy<String> deleteIdLoadError = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.fail_get_delete_id);
        }
    });

}
