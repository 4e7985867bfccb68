/*
 * Called with the new token after a refresh, it repeats sign-up with every field the original
 * handler stored, in the same order, plus the same callbacks.
 */
package jp.co.cydebex.members.api

internal class ApiClientRegisterUser31(val outer: ApiClientRegisterUser3) : (String) -> Unit {

    override fun invoke(newAccessToken: String) {
        this.outer.apiClient.registerUser(newAccessToken, this.outer.mailAddress, this.outer.password, this.outer.phoneNumber, this.outer.lastName, this.outer.firstName, this.outer.zip, this.outer.sex, this.outer.birthYear, this.outer.birthMonth, this.outer.birthDay, this.outer.onAfterTerminate, this.outer.success, this.outer.failure, this.outer.timeout)
    }
}
