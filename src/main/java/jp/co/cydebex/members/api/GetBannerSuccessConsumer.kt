package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.BannerResult
import io.reactivex.functions.Consumer

/**
 * Calls success only for meta.code 200; any other code drops the banner result silently.
 */
internal class GetBannerSuccessConsumer(
    private val success: (BannerResult) -> Unit
) : Consumer<BannerResult> {
    override fun accept(result: BannerResult) {
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
