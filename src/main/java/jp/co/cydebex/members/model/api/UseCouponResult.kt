/*
 * Pairs a UseCouponData payload with MetaData in two mutable, non-null fields.
 */
package jp.co.cydebex.members.model.api

data class UseCouponResult(
    var data: UseCouponData,
    var meta: MetaData
)
