/*
 * Plain enum of constants in a fixed declaration order, with no fields, methods or behavior of its
 * own.
 */
package jp.co.cydebex.members.api;

public enum RefreshType {
    LOGIN,
    ADD_AUTH,
    SIGN_UP,
    USER_POINT,
    ORDER_HISTORY,
    STORE_LIST,
    CARD_NUMBER,
    BANNER,
    MEMBER_BANNER,
    POPUP,
    CONTENT,
    CHECKIN,
    ADDPOINT,
    COUPON_LIST,
    COUPON_DETAIL,
    USE_COUPON,
    TAB,
    CREATE_LOGIN_SESSION,
    CREATE_GUEST_SESSION,
    BOOKMARK,
    LOGOUT,
    PUSH_NOTIFICATION_GOODS_LIST,
    VALIDATE,
    CSRF_TOKEN,
    PUSH
}
