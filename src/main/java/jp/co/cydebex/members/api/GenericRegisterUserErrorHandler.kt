/*
 * Handles failed user-registration calls and splits outcomes three ways. An HTTP error goes to
 * failure, or to a refresh and retry. An unknown host or a socket timeout goes to timeout instead
 * of failure. Both HTTP errors and timeouts set the user-status needs-refresh flag.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.NothingResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

internal class GenericRegisterUserErrorHandler(
    val apiClient: ApiClient,
    private val accessToken: String,
    val customerInfo: String,
    val csrfValue: String,
    val onAfterTerminate: () -> Unit,
    val success: (NothingResult) -> Unit,
    val failure: (String) -> Unit,
    val timeout: (String) -> Unit,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        var errorCode: String
        // Registration error is the default, so an HTTP error whose body cannot be read, or any
        // unmatched throwable, reports with it.
        var errorMessage: String = apiClient.errorMessageSetting.registerError
        // Starts false so the network branches, which call timeout, do not also call failure.
        var doHandleError: Boolean = false
        when (throwable) {
            is HttpException -> {
                doHandleError = true
                if ((throwable.response() != null) && (throwable.response()?.errorBody() != null)) {
                    when (throwable.response()?.errorBody()?.contentType()?.subtype()) {
                        "json" -> {
                            try {
                                val jsonObject = JSONObject(throwable.response()?.errorBody()?.string())
                                val meta = jsonObject.getJSONObject(apiClient.apiResponseBlockSetting.apiMeta)

                                errorCode = if (meta.isNull(apiClient.apiResponseBlockSetting.metaErrorType)) {
                                    ""
                                } else {
                                    meta.getString(apiClient.apiResponseBlockSetting.metaErrorType)
                                }

                                errorMessage = meta.getString(apiClient.apiResponseBlockSetting.metaErrorMessage)
                                when (errorCode) {
                                    "AccessTokenExpired" -> {
                                        // Turns failure off while the retry repeats registration
                                        // with the new token.
                                        doHandleError = false
                                        val retry = GenericRegisterUserRetry(
                                            this
                                        )
                                        apiClient.refreshToken(accessToken, RefreshType.SIGN_UP, retry, failure)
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

                // タイムアウト時の判断keyをTrue更新する
                apiClient.userStatusService.setNeedsRefresh(true)
            }
            is UnknownHostException -> {
                // Unlike a socket timeout, an unknown host does not set the needs-refresh flag.
                errorMessage = apiClient.errorMessageSetting.networkError
                timeout(errorMessage)
            }
            // タイムアウトの場合、特別処理を行う
            is SocketTimeoutException -> {
                errorMessage = apiClient.errorMessageSetting.networkError
                // タイムアウト時の判断keyをTrue更新する
                apiClient.userStatusService.setNeedsRefresh(true)
                timeout(errorMessage)
            }
            else -> {
                // Any other throwable reports the registration-error default through failure.
                doHandleError = true
            }
        }
        if (doHandleError) {
            failure(errorMessage)
        }
    }

}
