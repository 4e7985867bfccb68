/*
 * Pairs a ValidateCustomerData payload with MetaData in two mutable, non-null fields.
 */
package jp.co.cydebex.members.model.api

data class ValidateCustomerResult(
    var data: ValidateCustomerData,
    var meta: MetaData
)
