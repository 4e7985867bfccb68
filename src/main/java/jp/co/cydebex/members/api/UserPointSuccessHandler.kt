/*
 * Delivers a point result to success only if its meta code is 200; any other code is silently
 * dropped.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.PointResult
import io.reactivex.functions.Consumer

internal class UserPointSuccessHandler(
        private val success: (PointResult) -> Unit
) : Consumer<PointResult> {
    override fun accept(pointResult: PointResult) {
        if (pointResult.meta.code == 200) success.invoke(pointResult)
    }
}
