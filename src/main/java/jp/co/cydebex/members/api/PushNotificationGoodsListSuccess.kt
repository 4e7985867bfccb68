/*
 * Delivers the goods list result to success only for meta code 200; with any other code no
 * callback runs.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.PushNotificationGoodsListResult
import io.reactivex.functions.Consumer

internal class PushNotificationGoodsListSuccess(
    private val success: (PushNotificationGoodsListResult) -> Unit
): Consumer<PushNotificationGoodsListResult> {
    override fun accept(result: PushNotificationGoodsListResult) {
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
