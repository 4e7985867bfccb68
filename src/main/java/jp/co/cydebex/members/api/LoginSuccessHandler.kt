/*
 * Passes a login result to the success callback only when its meta code is 200; other codes are
 * dropped silently.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.LoginResult
import io.reactivex.functions.Consumer

internal class LoginSuccessHandler(
        private val success: (LoginResult) -> Unit
) : Consumer<LoginResult> {
    override fun accept(loginResult: LoginResult) {
        if (loginResult.meta.code == 200) success.invoke(loginResult)
    }
}
