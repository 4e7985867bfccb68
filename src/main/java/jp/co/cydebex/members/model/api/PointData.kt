/*
 * Read-only point balance paired with its expiry as a string.
 */
package jp.co.cydebex.members.model.api

data class PointData(
    val point: Int,
    val expire: String
)
