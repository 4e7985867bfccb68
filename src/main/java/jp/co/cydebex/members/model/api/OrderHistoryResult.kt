/*
 * Pairs the list of ordered items with the response status.
 */
package jp.co.cydebex.members.model.api

data class OrderHistoryResult(
    var data: List<OrderHistoryData>,
    var meta: MetaData
)
