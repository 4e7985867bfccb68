/*
 * Calls success with the tab result when its meta code equals 200; otherwise nothing happens.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.TabResult
import io.reactivex.functions.Consumer

internal class TabSuccessHandler(
        private val success: (TabResult) -> Unit
) : Consumer<TabResult> {
    override fun accept(tabResult: TabResult) {
        if (tabResult.meta.code == 200) success.invoke(tabResult)
    }
}
