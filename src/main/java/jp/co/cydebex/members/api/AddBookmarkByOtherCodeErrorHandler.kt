/*
 * Converts a failed add-bookmark-by-code request into either a token refresh or one failure call.
 * accept parses the meta block of a JSON HTTP error body, using key names from
 * client.apiResponseBlockSetting. An AccessTokenExpired error type skips failure and passes
 * client.refreshToken an AddBookmarkByOtherCodeRetry built over this handler. The retry reads this
 * handler's public properties to replay the same request.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import jp.co.cydebex.members.model.api.NothingResult
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class AddBookmarkByOtherCodeErrorHandler<T>(
    val client: ApiClient,
    val accessToken: String,
    val code: String,
    val onAfterTerminate: () -> Unit,
    val success: (NothingResult) -> Unit,
    val failure: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        //  処理が異常終了
        var errorMessage = client.errorMessageSetting.networkError
        // Cleared only on the expired-token path, where failure is handed to refreshToken instead
        // of being called here.
        var needFailure = true
        if (e is HttpException) {
            if (e.response()?.errorBody() != null) {
                // Only a media subtype of exactly json is parsed, e.g. application/json;
                // application/problem+json or text/html keeps the network-error message.
                if (e.response()?.errorBody()?.contentType()?.subtype() == "json") {
                    val body = e.response()?.errorBody()?.string()
                    try {
                        val jsonRoot = JSONObject(body)
                        val meta = jsonRoot.getJSONObject(client.apiResponseBlockSetting.apiMeta)
                        // isNull is true for a missing key as well as for JSON null, so an absent
                        // error type becomes an empty string and matches no branch. This local
                        // shadows the code property, which the retry still reads through the
                        // handler.
                        val code = if (meta.isNull(client.apiResponseBlockSetting.metaErrorType)) "" else meta.getString(client.apiResponseBlockSetting.metaErrorType)
                        errorMessage = meta.getString(client.apiResponseBlockSetting.metaErrorMessage)
                        when (code){
                            "AccessTokenExpired" -> {
                                //  アクセストークン期限切れ
                                needFailure = false
                                client.refreshToken(accessToken, RefreshType.BOOKMARK, AddBookmarkByOtherCodeRetry(this), failure)
                            }
                            "AccessTokenInvalid" -> {
                                //  アクセストークン不正
                                errorMessage = client.errorMessageSetting.unsubscribeLogoutError
                            }
                        }
                    } catch (je: JSONException) {
                        // 形式が想定と異なる場合は既定のメッセージを使う
                    }
                }
            }

        } else if (e is UnknownHostException || e is SocketTimeoutException) {
            //  ネットワークエラー
            errorMessage = client.errorMessageSetting.networkError
        }
        if (needFailure) {
            failure.invoke(errorMessage)
        }
    }
}
