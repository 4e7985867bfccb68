/*
 * Decides how a failed content fetch is reported. The default is contentsLoadError, networkError
 * is used for host lookup failures and socket timeouts, and a JSON HTTP error body supplies its
 * meta message. An AccessTokenExpired code reports nothing and passes client.refreshToken a
 * GetContentRetry that asks again for the same page and tabKey. AccessTokenInvalid swaps in the
 * logout text. Other exception types, and HTTP errors without a JSON body, keep the default text.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import jp.co.cydebex.members.model.api.ContentResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * コンテンツ取得 Error Handler
 */
internal class GetContentErrorHandler<T : Any>(
        @JvmField internal val client: ApiClient,
        @JvmField internal val accessToken: String,
        @JvmField internal val page: Int,
        @JvmField internal val tabKey: String?,
        @JvmField internal val onAfterTerminate: Function0<Unit>,
        @JvmField internal val success: (result: ContentResult) -> Unit,
        @JvmField internal val failure: (errorMessage: String) -> Unit
): Consumer<Throwable>  {

    /**
     * failure is called once at the end unless the expired-token path has cleared shouldNotify.
     */
    override fun accept(e: Throwable) {
        var shouldNotify = true
        var errorMessage = client.errorMessageSetting.contentsLoadError

        if(e is HttpException) {
            if(e.response()?.errorBody() != null) {
                var errorBodyString: String? = null

                // Example: a text/html error page fails this check and is reported as
                // contentsLoadError.
                if(e.response()?.errorBody()?.contentType()?.subtype() == "json") {
                    errorBodyString = e.response()?.errorBody()?.string()

                    try {
                        val errorJson = JSONObject(errorBodyString)

                        val metaJson = errorJson.getJSONObject(client.apiResponseBlockSetting.apiMeta)

                        // isNull is true for both an absent key and an explicit null, and either
                        // gives an empty code.
                        val errorCode =
                                if(metaJson.isNull(client.apiResponseBlockSetting.metaErrorType)) ""
                                else metaJson.getString(client.apiResponseBlockSetting.metaErrorType)

                        // Replaces the default before the code checks, so an unknown code still
                        // shows the server's text. A missing key throws and keeps the default.
                        errorMessage = metaJson.getString(client.apiResponseBlockSetting.metaErrorMessage)

                        if(errorCode == "AccessTokenExpired") {
                            // Cleared so this handler stays silent and the refresh request carries
                            // the error forward.
                            shouldNotify = false

                            client.refreshToken(
                                    accessToken,
                                    RefreshType.CONTENT,
                                    GetContentRetry(this),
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
