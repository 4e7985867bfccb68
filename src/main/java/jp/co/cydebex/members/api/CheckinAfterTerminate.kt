/*
 * A singleton no-op: calling this () -> Unit object has no effect.
 */
package jp.co.cydebex.members.api

/**
 * [チェックイン通信後の処理]
 */
internal object CheckinAfterTerminate : () -> Unit {
    override fun invoke() {

    }
}
