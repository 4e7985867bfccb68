/*
 * Implements (String) -> Unit so it can be passed on as the new-token handler. Invoking it sends
 * the goods list request again with that token, while the list type, id and callbacks stay as they
 * were given at construction.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.PushNotificationGoodsListResult

// Repeats the goods list request once the access token has been refreshed
internal class PushNotificationGoodsListRetry(
    private val apiClient: ApiClient,
    private val listType: String,
    private val goodsListId: String,
    private val onAfterTerminate: () -> Unit,
    private val success: (PushNotificationGoodsListResult) -> Unit,
    private val failure: (String) -> Unit
): (String) -> Unit {
    override fun invoke(newAccessToken: String) {
        apiClient.getPushNotificationGoodsList(newAccessToken, listType, goodsListId, onAfterTerminate, success, failure)
    }
}
