/*
 * Forwards a login-session result to success only when meta.code is 200. Any other code leaves
 * every callback uncalled from this consumer.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.CreateLoginSessionResult
import io.reactivex.functions.Consumer

/**
 * [ログインセッション情報取得の通信結果]
 */
internal class CreateLoginSessionResultConsumer(
    private val success: (CreateLoginSessionResult) -> Unit) : Consumer<CreateLoginSessionResult> {
    override fun accept(result: CreateLoginSessionResult) {
        if(result.meta.code == 200){
            success(result)
        }
    }
}
