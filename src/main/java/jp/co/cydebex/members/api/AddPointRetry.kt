/*
 * Repeats client.addpoint with the new access token, reusing the onAfterTerminate, success and
 * failure callbacks held by the wrapped handler.
 */
package jp.co.cydebex.members.api

internal class AddPointRetry(val handler:AddpointErrorConsumer) : (String) -> Unit {
    override fun invoke(newAccessToken:String) {
        handler.client.addpoint(newAccessToken, handler.onAfterTerminate, handler.success, handler.failure)
    }
}
