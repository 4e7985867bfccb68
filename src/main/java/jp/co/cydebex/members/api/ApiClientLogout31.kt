/*
 * Retries logout with the refreshed token, passing on the original handler's callbacks unchanged.
 */
package jp.co.cydebex.members.api

internal class ApiClientLogout31(val outer: ApiClientLogout3) : (String) -> Unit {
    override fun invoke(newAccessToken: String) {
        this.outer.apiClient.logout(newAccessToken, this.outer.onAfterTerminate, this.outer.success, this.outer.failure, this.outer.timeout)
    }
}
