/*
 * Forwards an authorize result to success only when meta.code is 200; any other code invokes
 * nothing here.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.AddAuthResult
import io.reactivex.functions.Consumer

/**
 * [Authorize通信結果]
 */
internal class AuthorizeResultConsumer(
    private val success: (AddAuthResult) -> Unit) : Consumer<AddAuthResult> {
    override fun accept(result: AddAuthResult) {
        if(result.meta.code == 200){
            success(result)
        }
    }
}
