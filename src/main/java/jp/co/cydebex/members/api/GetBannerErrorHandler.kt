/*
 * Maps a failed banner fetch to one message for failure, or to a token refresh that fetches again.
 * Unlike the other handlers here, its default message is banner-specific, and network errors
 * switch it to the network text.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.BannerResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

internal class GetBannerErrorHandler(
    val apiClient: ApiClient,
    private val accessToken: String,
    val onAfterTerminate: () -> Unit,
    val success: (BannerResult) -> Unit,
    val failure: (String) -> Unit,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        var errorCode: String
        // Any throwable not matched below, or an HTTP body that cannot be parsed, reports as the
        // banner-load error.
        var errorMessage: String = apiClient.errorMessageSetting.bannerLoadError
        var doHandleError: Boolean = true
        when (throwable) {
            is HttpException -> {
                if ((throwable.response() != null) && (throwable.response()?.errorBody() != null)) {
                    // Only a subtype of exactly json is parsed, so a non-JSON error body keeps the
                    // banner-load message.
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

                                // A missing message key throws into the catch, so the code read
                                // above has no effect on the message.
                                errorMessage = meta.getString(apiClient.apiResponseBlockSetting.metaErrorMessage)
                                when (errorCode) {
                                    "AccessTokenExpired" -> {
                                        // Failure is held back because GetBannerRetry repeats
                                        // getBanner with the new token and the same callbacks.
                                        doHandleError = false
                                        val retry = GetBannerRetry(
                                            this
                                        )
                                        apiClient.refreshToken(accessToken, RefreshType.BANNER, retry, failure)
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
                // Only these two network exceptions replace the banner-load default with the
                // network-error text.
                errorMessage = apiClient.errorMessageSetting.networkError
            }
        }
        if (doHandleError) {
            failure(errorMessage)
        }
    }

}
