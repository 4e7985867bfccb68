package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.CheckinResult
import o8.d_2

/**
 * [チェックイン通信結果]
 */
internal class CheckinResultConsumer(
    private val success: (CheckinResult) -> Unit) : d_2<CheckinResult> {
    override fun accept(result: CheckinResult) {
        // Only meta.code 200 reaches success. Any other code triggers no callback.
        if(result.meta.code == 200){
            success(result)
        }
    }
}
