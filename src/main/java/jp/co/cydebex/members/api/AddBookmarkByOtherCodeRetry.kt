/*
 * Replays addBookmarkByOtherCode with a fresh access token, taking the code and all callbacks from
 * the error handler it wraps.
 */
package jp.co.cydebex.members.api

internal class AddBookmarkByOtherCodeRetry(val handler:AddBookmarkByOtherCodeErrorHandler<*>) : (String) -> Unit {
    override fun invoke(newAccessToken:String) {
        handler.client.addBookmarkByOtherCode(newAccessToken, handler.code, handler.onAfterTerminate, handler.success, handler.failure)
    }
}
