/*
 * Calls success with the order history only when its meta code is 200; other codes produce no
 * callback at all.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.OrderHistoryResult
import io.reactivex.functions.Consumer

internal class HistoryListSuccess(
    private val success: (OrderHistoryResult) -> Unit
): Consumer<OrderHistoryResult> {
    override fun accept(result: OrderHistoryResult) {
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
