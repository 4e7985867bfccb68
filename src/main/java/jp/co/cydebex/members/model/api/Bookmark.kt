package jp.co.cydebex.members.model.api

/**
 * お気に入り商品
 */
data class Bookmark(
    var goods: String,
    var goodsName: String,
    var goodsImage: String,
    var price: Int,
    var date: String
)
