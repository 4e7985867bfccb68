/*
 * Forwards a store list result to success only when its meta code is 200; other codes are ignored.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.StoreListResult
import io.reactivex.functions.Consumer

internal class StoreListSuccessHandler(
        private val success: (StoreListResult) -> Unit
) : Consumer<StoreListResult> {
    override fun accept(storeListResult: StoreListResult) {
        if (storeListResult.meta.code == 200) success.invoke(storeListResult)
    }
}
