/*
 * After a token refresh, it repeats customer validation with the new token, reading customerInfo
 * and every callback from the outer handler.
 */
package jp.co.cydebex.members.api

internal class ApiClientValidateCustomer31(val outer: ValidateCustomerErrorHandler) : (String) -> Unit {
    override fun invoke(newAccessToken: String) {
        this.outer.apiClient.validateCustomer(newAccessToken, this.outer.customerInfo, this.outer.onAfterTerminate, this.outer.success, this.outer.failure, this.outer.timeout)
    }
}
