/*
 * When called with a refreshed token, repeats addMultiBookmark using the goods string and
 * callbacks stored on the wrapped AddMultiBookmarkErrorHandler.
 */
package jp.co.cydebex.members.api

internal class AddMultiBookmarkRetry(val handler:AddMultiBookmarkErrorHandler<*>) : (String) -> Unit {
    override fun invoke(newAccessToken:String) {
        handler.client.addMultiBookmark(newAccessToken, handler.goods, handler.onAfterTerminate, handler.success, handler.failure)
    }
}
