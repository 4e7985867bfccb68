/*
 * Passes an add-bookmark result on to success when meta.code equals 200; a 201 or 400 meta code,
 * for example, produces no callback.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import jp.co.cydebex.members.model.api.NothingResult

internal class AddBookmarkSuccessHandler<T>(private val success: (NothingResult) -> Unit) : Consumer<NothingResult> {
    override fun accept(result: NothingResult) {
        //  処理が成功
        if (result.meta.code == 200) {
            success.invoke(result)
        }
    }
}
