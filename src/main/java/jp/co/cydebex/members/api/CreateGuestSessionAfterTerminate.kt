/*
 * A singleton no-op: invoking this () -> Unit does nothing.
 */
package jp.co.cydebex.members.api

/**
 * [新規GuestSession採番通信後の処理]
 */
internal object CreateGuestSessionAfterTerminate : () -> Unit {
    override fun invoke() {

    }
}
