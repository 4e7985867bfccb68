/*
 * Plain enum of constants, with no fields or behavior of its own.
 */
package jp.co.cydebex.members.api;

public enum EndpointType {
    CUSTOMER, FCM, ACCESS_TOKEN, ADD_AUTH, STORE, FEATURE, MEMBER_FEATURE, CHECKIN, COUPON, VERSION, LOGIN_SESSION, GUEST_SESSION, BOOKMARK, PUSH_NOTIFICATION_GOODS_LIST, CSRF, PUSH
}
