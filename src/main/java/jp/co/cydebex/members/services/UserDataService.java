/*
 * Keeps the values of IUserDataService in a Preferences store, each under a fixed string key.
 * Every call reads or writes straight through, with no cache. Getters return what Preferences
 * gives for a missing key, which the interface fixes as "" or 0. getCardRank builds one object
 * from four keys, and getLocalAppVersion reads the package manager instead of the store.
 * clearUserData removes the member and session keys in a single call.
 */
package jp.co.cydebex.members.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.data.Preferences;
import app.model.CardRankData;

import jp.co.cydebex.members.services.IServices.IUserDataService;

import kotlin.jvm.internal.Intrinsics;

/**
 * User data stored in the shared Preferences file, one key per value.
 */
public final class UserDataService implements IUserDataService {
    /**
     * These strings are the keys already written on the device; renaming one leaves its stored
     * value unreadable after an update.
     */
    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_ID = "user_id";
    private static final String CARD_NUMBER = "card_number";
    private static final String RANK_NAME = "rank_name";
    private static final String RANK_CALCULATION_FROM = "rank_calculation_s_dt";
    private static final String RANK_CALCULATION_TO = "rank_calculation_f_dt";
    private static final String ORDER_AMOUNT = "order_amount";
    private static final String ORIGIN_CARD_NUMBER = "origin_card_number";
    private static final String MAIL_ADDRESS = "mail_address";
    private static final String CSRF_TOKEN = "csrf_token";
    private static final String CSRF_TIME = "csrf_time";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String MEMBER_ID = "member_id";
    private static final String BADGE_COUNT = "badge_count";
    private static final String SPLASH_URL = "splash_url";
    private static final String SESSION_ID = "session_id";
    private static final String SESSION_TOKEN = "session_token";
    private static final String SECURE_KEY = "secure_key";

    /**
     * The keys clearUserData removes.
     */
    private static final String[] MEMBER_KEYS = new String[]{
            USER_ID, MEMBER_ID, SESSION_ID, SESSION_TOKEN, SECURE_KEY,
            RANK_NAME, RANK_CALCULATION_FROM, RANK_CALCULATION_TO, ORDER_AMOUNT
    };

    /**
     * Used only to look up this app's own package version.
     */
    private final Context context;
    /**
     * Every read and write goes to this store, so a value written through the same store elsewhere
     * is seen at once.
     */
    private final Preferences preferences;

    public UserDataService(Context context, Preferences preferences) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public String getAccessToken() {
        return this.preferences.getString(ACCESS_TOKEN);
    }

    @Override
    public void setAccessToken(String accessToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        this.preferences.putString(ACCESS_TOKEN, accessToken);
    }

    @Override
    public String getUserId() {
        return this.preferences.getString(USER_ID);
    }

    @Override
    public String getCardNumber() {
        return this.preferences.getString(CARD_NUMBER);
    }

    @Override
    public void setCardNumber(String cardNumber) {
        this.preferences.putString(CARD_NUMBER, cardNumber);
    }

    /** The stored rank, or null when no rank has been stored. */
    @Override
    public CardRankData getCardRank() {
        String rankName = this.preferences.getString(RANK_NAME);
        // The rank name alone decides whether a rank exists. Example: after clearUserData removes
        // rank_name, the getter gives "", its length is 0, and null is returned. A rank stored
        // with an empty name also reads as null.
        if (rankName.length() == 0) {
            return null;
        }
        // Arguments follow the CardRankData order: name, calculation start, calculation end, order
        // amount.
        return new CardRankData(rankName, this.preferences.getString(RANK_CALCULATION_FROM),
                this.preferences.getString(RANK_CALCULATION_TO), this.preferences.getString(ORDER_AMOUNT));
    }

    @Override
    public void setCardRank(String rankName, String rankCalculationFrom, String rankCalculationTo, String orderAmount) {
        // Each value is written as given; an empty rankName later makes getCardRank return null,
        // whatever the other three hold.
        this.preferences.putString(RANK_NAME, rankName);
        this.preferences.putString(RANK_CALCULATION_FROM, rankCalculationFrom);
        this.preferences.putString(RANK_CALCULATION_TO, rankCalculationTo);
        this.preferences.putString(ORDER_AMOUNT, orderAmount);
    }

    /**
     * The card number the account was created or logged in with. It is kept apart from the card
     * number, so a login can compare the two.
     */
    @Override
    public void setOriginCardNumber(String originCardNumber) {
        Intrinsics.checkNotNullParameter(originCardNumber, "originCardNumber");
        this.preferences.putString(ORIGIN_CARD_NUMBER, originCardNumber);
    }

    @Override
    public String getMailAddress() {
        return this.preferences.getString(MAIL_ADDRESS);
    }

    @Override
    public String getCsrfToken() {
        return this.preferences.getString(CSRF_TOKEN);
    }

    @Override
    public String getCsrfTime() {
        return this.preferences.getString(CSRF_TIME);
    }

    @Override
    public String getFcmToken() {
        return this.preferences.getString(FCM_TOKEN);
    }

    @Override
    public void setFcmToken(String fcmToken) {
        Intrinsics.checkNotNullParameter(fcmToken, "fcmToken");
        this.preferences.putString(FCM_TOKEN, fcmToken);
    }

    /**
     * Read from the package manager, not stored; "" when the package has no version name.
     */
    @Override
    public String getLocalAppVersion() {
        try {
            // Flag 0 asks only for basic package data; versionName is null when the package
            // declares none, and that case becomes "".
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup of the app's own package; a failure is treated like a missing version name.
            return "";
        }
    }

    @Override
    public String getMemberId() {
        return this.preferences.getString(MEMBER_ID);
    }

    @Override
    public int getBadgeCount() {
        // 0 when no count has been stored.
        return this.preferences.getInt(BADGE_COUNT);
    }

    @Override
    public void setBadgeCount(int badgeCount) {
        this.preferences.putInt(BADGE_COUNT, badgeCount);
    }

    @Override
    public String getSplashUrl() {
        return this.preferences.getString(SPLASH_URL);
    }

    @Override
    public void saveSplashUrl(String splashUrl) {
        Intrinsics.checkNotNullParameter(splashUrl, "splashUrl");
        this.preferences.putString(SPLASH_URL, splashUrl);
    }

    @Override
    public void setSessionId(String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.preferences.putString(SESSION_ID, sessionId);
    }

    @Override
    public void setSessionToken(String sessionToken) {
        Intrinsics.checkNotNullParameter(sessionToken, "sessionToken");
        this.preferences.putString(SESSION_TOKEN, sessionToken);
    }

    @Override
    public void setSecureKey(String secureKey) {
        Intrinsics.checkNotNullParameter(secureKey, "secureKey");
        this.preferences.putString(SECURE_KEY, secureKey);
    }

    @Override
    public void clearUserData(boolean commit) {
        // Keys outside MEMBER_KEYS, such as card_number and access_token, are left in place. With
        // commit false, the interface does not promise the removal is written before this returns.
        this.preferences.remove(MEMBER_KEYS, commit);
    }
}
