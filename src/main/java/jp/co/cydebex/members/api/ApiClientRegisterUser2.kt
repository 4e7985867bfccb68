/*
 * Passes a sign-up response to success only when its meta code is 200.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import jp.co.cydebex.members.model.api.NothingResult

internal class ApiClientRegisterUser2(val success: (NothingResult) -> Unit) : Consumer<NothingResult> {

    override fun accept(result: NothingResult) {
        // Any other code calls no callback from here.
        if (result.meta.code == 200) {
            this.success(result)
        }
    }
}
