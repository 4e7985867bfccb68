/*
 * Turns a failed bookmark fetch into either one failure message or a token refresh. accept starts
 * from the network error text, and only an HTTP error with a JSON body can replace it with the
 * server's meta message. An AccessTokenExpired code skips the failure call and hands the old
 * token, a GetBookmarkRetry built from this handler, and failure to client.refreshToken. The
 * constructor fields are kept so the retry can rebuild the same call.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import jp.co.cydebex.members.model.api.GetBookmarkResult
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * ブックマーク取得 Error Handler
 */
internal class GetBookmarkErrorHandler<T : Any>(
        @JvmField internal val client: ApiClient,
        @JvmField internal val accessToken: String,
        @JvmField internal val onAfterTerminate: Function0<Unit>,
        @JvmField internal val success: (result: GetBookmarkResult) -> Unit,
        @JvmField internal val failure: (errorMessage: String) -> Unit
) : Consumer<Throwable>  {
    /**
     * This method calls failure at most once, and not at all when it takes the refresh path.
     */
    override fun accept(e: Throwable) {
        var shouldNotify = true

        var errorMessage = client.errorMessageSetting.networkError

        if(e is HttpException) {
            if(e.response()?.errorBody() != null) {
                var errorBodyString: String? = null

                // Only a media type whose subtype is json is parsed, e.g. application/json;
                // charset=utf-8. Any other body keeps the default message.
                if(e.response()?.errorBody()?.contentType()?.subtype() == "json") {
                    errorBodyString = e.response()?.errorBody()?.string()

                    try {
                        val errorJson = JSONObject(errorBodyString)

                        val metaJson = errorJson.getJSONObject(client.apiResponseBlockSetting.apiMeta)

                        // A missing or null error type gives an empty code, which matches neither
                        // token case.
                        val errorCode =
                                if(metaJson.isNull(client.apiResponseBlockSetting.metaErrorType)) ""
                                else metaJson.getString(client.apiResponseBlockSetting.metaErrorType)

                        // If the message key is absent, getString throws. The catch then keeps the
                        // default text, and no refresh is tried even for an expired token.
                        errorMessage = metaJson.getString(client.apiResponseBlockSetting.metaErrorMessage)

                        // Cleared so the failure call at the end is skipped. Only the refresh
                        // request carries this error forward.
                        if(errorCode == "AccessTokenExpired") {
                            shouldNotify = false;

                            client.refreshToken(
                                    accessToken,
                                    RefreshType.BOOKMARK,
                                    GetBookmarkRetry(this),
                                    failure
                            )
                        } else if(errorCode == "AccessTokenInvalid") {
                            errorMessage = client.errorMessageSetting.unsubscribeLogoutError
                        }
                    } catch (je: JSONException) {
                        // 形式が想定と異なる場合は既定のメッセージを使う
                    }
                }
            }

        } else if((e is UnknownHostException) || (e is SocketTimeoutException)) {
            errorMessage = client.errorMessageSetting.networkError
        }

        if(shouldNotify) {
            failure(errorMessage)
        }
    }
}
