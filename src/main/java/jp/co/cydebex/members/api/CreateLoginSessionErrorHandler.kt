/*
 * Maps a failed create-login-session call to one message for failure, or hands it to a token
 * refresh followed by a retry. It reads the server's JSON meta block from the HTTP error body and
 * chooses the message by error type.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.CreateLoginSessionResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

/**
 * accept reads only apiClient, accessToken and failure; the other values go along with this
 * handler into the retry object built on token expiry.
 */
internal class CreateLoginSessionErrorHandler(
    val apiClient: ApiClient,
    private val accessToken: String,
    val sessionId: String,
    val sessionKey: String,
    val secureKey: String,
    val onAfterTerminate: () -> Unit,
    val success: (CreateLoginSessionResult) -> Unit,
    val failure: (String) -> Unit

) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        var errorCode: String
        // Network error is the fallback for any unmatched throwable, a non-JSON body, or a body
        // that fails to parse before its message is read.
        var errorMessage: String = apiClient.errorMessageSetting.networkError
        var doHandleError: Boolean = true
        when (throwable) {
            is HttpException -> {
                if ((throwable.response() != null) && (throwable.response()?.errorBody() != null)) {
                    // Only a media subtype of exactly json is parsed: application/json;
                    // charset=utf-8 gives json and is read, while text/html keeps the default.
                    when (throwable.response()?.errorBody()?.contentType()?.subtype()) {
                        "json" -> {
                            try {
                                val jsonObject = JSONObject(throwable.response()?.errorBody()?.string())
                                val meta = jsonObject.getJSONObject(apiClient.apiResponseBlockSetting.apiMeta)

                                // A null or absent error type becomes an empty code, which matches
                                // no case below, so the server's message is used as is.
                                errorCode = if (meta.isNull(apiClient.apiResponseBlockSetting.metaErrorType)) {
                                    ""
                                } else {
                                    meta.getString(apiClient.apiResponseBlockSetting.metaErrorType)
                                }

                                // 多重リクエストの場合は何もしない
                                if (errorCode == "RequestMutex") {
                                    // Returning here skips failure, so the caller gets no callback
                                    // for this error.
                                    return
                                }

                                // If the message key is missing, getString throws and the default
                                // message stays, even though the code was read.
                                errorMessage = meta.getString(apiClient.apiResponseBlockSetting.metaErrorMessage)
                                when (errorCode) {
                                    "AccessTokenExpired" -> {
                                        // Clearing the flag stops failure from firing now;
                                        // refreshToken gets the retry and failure, and the outcome
                                        // is left to them.
                                        doHandleError = false
                                        val retry = CreateLoginSessionRetry(
                                            this
                                        )
                                        apiClient.refreshToken(accessToken, RefreshType.CREATE_LOGIN_SESSION, retry, failure)
                                    }
                                    "AccessTokenInvalid" -> {
                                        errorMessage = apiClient.errorMessageSetting.unsubscribeLogoutError
                                    }
                                }
                            } catch (je: JSONException) {
                                // 形式が想定と異なる場合は既定のメッセージを使う
                            }
                        }
                    }
                }
            }
            is UnknownHostException,
            is SocketTimeoutException -> {
                errorMessage = apiClient.errorMessageSetting.networkError
            }
        }
        if (doHandleError) {
            failure(errorMessage)
        }
    }

}
