/*
 * Calls success with a guest-session result only when meta.code is 200. For any other code this
 * consumer does nothing, so no callback fires.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.CreateGuestSessionResult
import io.reactivex.functions.Consumer

/**
 * [新規GuestSession採番の通信結果]
 */
internal class CreateGuestSessionResultConsumer(
    private val success: (CreateGuestSessionResult) -> Unit) : Consumer<CreateGuestSessionResult> {
    override fun accept(result: CreateGuestSessionResult) {
        if(result.meta.code == 200){
            success(result)
        }
    }
}
