/*
 * Hands the popup result to success only when its meta code is 200; otherwise nothing is called.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.PopupResult
import io.reactivex.functions.Consumer

internal class PopupContentSuccess(
    private val success: (PopupResult) -> Unit
): Consumer<PopupResult> {
    override fun accept(result: PopupResult) {
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
