/*
 * Carries a validation flag plus error and csrf strings, all non-null and read-only.
 */
package jp.co.cydebex.members.model.api

data class ValidateCustomerData(
    val validate_result: Boolean,
    val error_info: String,
    val csrf_value: String

)
