/*
 * Reissues addBookmark for the same goods and callbacks once it is invoked with a new access
 * token.
 */
package jp.co.cydebex.members.api

internal class AddBookmarkRetry(val handler:AddBookmarkErrorHandler<*>) : (String) -> Unit {
    override fun invoke(newAccessToken:String) {
        handler.client.addBookmark(newAccessToken, handler.goods, handler.onAfterTerminate, handler.success, handler.failure)
    }
}
