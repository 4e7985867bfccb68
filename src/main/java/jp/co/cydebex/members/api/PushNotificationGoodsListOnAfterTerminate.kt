/*
 * A singleton no-op for goods list requests that need an after-terminate function which does
 * nothing.
 */
package jp.co.cydebex.members.api

internal object PushNotificationGoodsListOnAfterTerminate: () -> Unit {
    override fun invoke() {}
}
