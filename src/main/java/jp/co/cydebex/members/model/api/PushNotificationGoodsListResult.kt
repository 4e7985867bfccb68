/*
 * Holds a mutable list of PushNotificationGoodsListData together with its MetaData.
 */
package jp.co.cydebex.members.model.api

data class PushNotificationGoodsListResult(var data: List<PushNotificationGoodsListData>, var meta: MetaData)
