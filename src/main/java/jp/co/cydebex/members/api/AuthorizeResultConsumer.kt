package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.AddAuthResult
import o8.d_2

/**
 * [Authorize通信結果]
 */
internal class AuthorizeResultConsumer(
    private val success: (AddAuthResult) -> Unit) : d_2<AddAuthResult> {
    override fun accept(result: AddAuthResult) {
        // Only meta.code 200 reaches success. Any other code triggers no callback.
        if(result.meta.code == 200){
            success(result)
        }
    }
}
