package jp.co.cydebex.members.model.api

/**
 * 商品コード
 */
data class PushNotificationGoodsListData(
    var goods: String?
)
