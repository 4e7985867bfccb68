/*
 * A singleton no-op callback: invoking it as a () -> Unit does nothing.
 */
package jp.co.cydebex.members.api

/**
 * [Authorize通信後の処理]
 */
internal object AuthorizeAfterTerminate : () -> Unit {
    override fun invoke() {

    }
}
