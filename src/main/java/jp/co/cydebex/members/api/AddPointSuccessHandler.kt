/*
 * Hands an AddPointResult to success only if its meta code is 200; results with any other meta
 * code reach no callback here.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import jp.co.cydebex.members.model.api.AddPointResult

internal class AddPointSuccessHandler<T>(private val success: (AddPointResult) -> Unit) : Consumer<AddPointResult> {
    override fun accept(result: AddPointResult) {
        //  処理が成功
        if (result.meta.code == 200) {
            success.invoke(result)
        }
    }
}
