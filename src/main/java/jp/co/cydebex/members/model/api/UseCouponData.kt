/*
 * Holds a single success flag, nested as UseCouponResult's data field.
 */
package jp.co.cydebex.members.model.api

data class UseCouponData(
    var isSuccess: Boolean
)
