/*
 * One ordered item; the order date stays an unparsed string.
 */
package jp.co.cydebex.members.model.api

data class OrderHistoryData(
    var goods: String,
    var goodsName: String,
    var goodsImage: String,
    var orderDate: String
)
