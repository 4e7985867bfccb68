/*
 * Passes a check-in result to success only when meta.code equals 200; other codes reach no
 * callback from this consumer.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.CheckinResult
import io.reactivex.functions.Consumer

/**
 * [チェックイン通信結果]
 */
internal class CheckinResultConsumer(
    private val success: (CheckinResult) -> Unit) : Consumer<CheckinResult> {
    override fun accept(result: CheckinResult) {
        if(result.meta.code == 200){
            success(result)
        }
    }
}
