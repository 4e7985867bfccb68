/*
 * A singleton no-op: its invoke body is empty, so calling it has no effect.
 */
package jp.co.cydebex.members.api

/**
 * [ログインセッション情報取得通信後の処理]
 */
internal object CreateLoginSessionAfterTerminate : () -> Unit {
    override fun invoke() {

    }
}
