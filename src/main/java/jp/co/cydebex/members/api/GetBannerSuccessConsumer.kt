package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.BannerResult
import o8.d_2

internal class GetBannerSuccessConsumer(
    private val success: (BannerResult) -> Unit
) : d_2<BannerResult> {
    override fun accept(result: BannerResult) {
        // Only meta code 200 reaches success. Any other code calls nothing here.
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
