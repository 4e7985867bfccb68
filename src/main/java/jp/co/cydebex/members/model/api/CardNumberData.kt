/*
 * Mutable holder pairing a card number and login flag with rank and amount strings.
 */
package jp.co.cydebex.members.model.api

data class CardNumberData(
    var cardNumber: String,
    var isLogin: Boolean,
    var rank_name: String,
    var rank_calculation_s_dt: String,
    var rank_calculation_f_dt: String,
    var order_amount: String
)
