package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.GetBookmarkResult
import io.reactivex.functions.Consumer

/**
 * Forwards a bookmark result only when meta.code is 200; other codes reach neither success nor
 * failure.
 */
internal class GetBookmarkSuccessConsumer(
    private val success: (GetBookmarkResult) -> Unit
) : Consumer<GetBookmarkResult> {
    override fun accept(result: GetBookmarkResult) {
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
