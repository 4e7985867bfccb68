/*
 * Passes a content result to success only when its meta code is 200. For any other code, nothing
 * is called.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.ContentResult
import io.reactivex.functions.Consumer

/**
 * コンテンツ取得成功 Handler
 */
internal class GetContentSuccessHandler<T : Any>(private val success: (result: ContentResult) -> Unit) : Consumer<ContentResult>  {

    override fun accept(result: ContentResult) {
        if(result.meta.code == 200) {
            success(result)
        }
    }
}
