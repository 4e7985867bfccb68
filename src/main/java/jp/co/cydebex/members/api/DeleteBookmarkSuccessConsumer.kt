package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.NothingResult
import io.reactivex.functions.Consumer

/**
 * Passes the result to success only when meta.code is 200; any other code is dropped, and neither
 * success nor failure is called.
 */
internal class DeleteBookmarkSuccessConsumer(
    private val success: (NothingResult) -> Unit
) : Consumer<NothingResult> {
    override fun accept(result: NothingResult) {
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
