package jp.co.cydebex.members.model.api

/**
 * One web-shop session cookie: value is "name=value" as the server gives it.
 */
data class CreateGuestSessionData(
    var value: String,
    var path: String
) {
    /**
     * The cookie as set on the shop host.
     */
    fun toCookieString() = "$value; path=$path"
}
