package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.VersionResult
import o8.d_2

internal class GetAppVersionSuccessConsumer(
    private val success: (VersionResult) -> Unit
) : d_2<VersionResult> {
    override fun accept(result: VersionResult) {
        // Only meta code 200 reaches success. Any other code calls nothing here.
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
