/*
 * A no-op () -> Unit singleton; invoking it does nothing.
 */
package jp.co.cydebex.members.api

internal object ApiClientLogout1 : () -> Unit {
    override fun invoke() {}
}
