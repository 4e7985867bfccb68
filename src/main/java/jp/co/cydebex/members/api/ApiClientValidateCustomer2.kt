/*
 * Passes a customer validation response to success only when its meta code is 200.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import jp.co.cydebex.members.model.api.ValidateCustomerResult

internal class ApiClientValidateCustomer2(val success: (ValidateCustomerResult) -> Unit) : Consumer<ValidateCustomerResult> {
    override fun accept(result: ValidateCustomerResult) {
        // Any other code calls no callback from here, so the caller hears nothing.
        if (result.meta.code == 200) {
            this.success(result)
        }
    }
}
