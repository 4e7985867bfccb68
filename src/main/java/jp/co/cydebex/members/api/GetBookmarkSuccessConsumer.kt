package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.GetBookmarkResult
import o8.d_2

internal class GetBookmarkSuccessConsumer(
    private val success: (GetBookmarkResult) -> Unit
) : d_2<GetBookmarkResult> {
    override fun accept(result: GetBookmarkResult) {
        // Only meta code 200 reaches success. Any other code calls nothing here.
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
