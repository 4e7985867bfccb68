package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.VersionResult
import io.reactivex.functions.Consumer

/**
 * Passes a version result to success only when meta.code is 200; any other code leaves the
 * callback uncalled.
 */
internal class GetAppVersionSuccessConsumer(
    private val success: (VersionResult) -> Unit
) : Consumer<VersionResult> {
    override fun accept(result: VersionResult) {
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
