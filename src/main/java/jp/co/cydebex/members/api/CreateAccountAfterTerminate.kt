/*
 * A singleton whose invoke is empty, usable wherever a () -> Unit is required.
 */
package jp.co.cydebex.members.api

/**
 * [アカウント新規作成通信後の処理]
 */
internal object CreateAccountAfterTerminate : () -> Unit {
    override fun invoke() {

    }
}
