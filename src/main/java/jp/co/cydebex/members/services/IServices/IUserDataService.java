/*
 * Declares the user values the app keeps across launches: tokens, card and rank, member, push and
 * session values. UserDataService keeps each of them under its own preferences key.
 */
package jp.co.cydebex.members.services.IServices;

import app.model.CardRankData;

/**
 * The user data the app keeps between launches: the API access token, the card and member values,
 * the FCM token, the notification badge and the web-session values. A getter returns "" (or 0)
 * for a value never stored.
 */
public interface IUserDataService {
    String getAccessToken();

    void setAccessToken(String accessToken);

    String getUserId();

    String getCardNumber();

    void setCardNumber(String cardNumber);

    /**
     * UserDataService returns null when no rank name is stored; setCardRank writes the four rank
     * values together.
     */
    CardRankData getCardRank();

    void setCardRank(String rankName, String rankCalculationFrom, String rankCalculationTo, String orderAmount);

    void setOriginCardNumber(String originCardNumber);

    String getMailAddress();

    String getCsrfToken();

    String getCsrfTime();

    String getFcmToken();

    void setFcmToken(String fcmToken);

    /**
     * The version name of the installed app, compared with the server's app version.
     */
    String getLocalAppVersion();

    String getMemberId();

    /**
     * Unread notification count for the badge; 0 before any count is stored.
     */
    int getBadgeCount();

    void setBadgeCount(int badgeCount);

    String getSplashUrl();

    void saveSplashUrl(String splashUrl);

    /**
     * clearUserData removes the three session values, so they must be set again after it.
     */
    void setSessionId(String sessionId);

    void setSessionToken(String sessionToken);

    void setSecureKey(String secureKey);

    /**
     * Forgets the values that belong to the member and to the web session; they are fetched again
     * from the server. The access token, the card numbers, the mail address, the CSRF values, the
     * FCM token, the badge count and the splash URL stay. With commit true the change is written
     * before this returns.
     */
    void clearUserData(boolean commit);
}
