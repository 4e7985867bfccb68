/*
 * Hands an account-creation result to success only when meta.code is 200; otherwise no callback
 * runs here.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.CreateResult
import io.reactivex.functions.Consumer

/**
 * [アカウント新規作成の通信結果]
 */
internal class CreateAccountResultConsumer(
    private val success: (CreateResult) -> Unit) : Consumer<CreateResult> {
    override fun accept(result: CreateResult) {
        if(result.meta.code == 200){
            success(result)
        }
    }
}
