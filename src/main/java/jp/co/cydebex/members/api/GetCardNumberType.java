/*
 * Plain enum of four constants, with no fields or methods.
 */
package jp.co.cydebex.members.api;

public enum GetCardNumberType {
    MEMBER, LOGIN, ADD_AUTH, SIGN_UP
}
