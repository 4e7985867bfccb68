/*
 * Plain enum of three constants, with no fields or methods.
 */
package jp.co.cydebex.members.api;

public enum LogoutSequence {
    NORMAL, UNSUBSCRIBE_DEFAULT, UNSUBSCRIBE_SPLASH
}
