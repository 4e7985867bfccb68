/*
 * Mutable holder of a success flag and a store name string.
 */
package jp.co.cydebex.members.model.api

data class CheckinData(
    var isSuccess: Boolean,
    var storeName: String
)
