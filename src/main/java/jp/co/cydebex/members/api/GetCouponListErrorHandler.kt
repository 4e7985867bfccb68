/*
 * Reports a failed coupon list fetch through failure, or starts a token refresh instead.
 * couponListLoadError is the default, networkError covers host lookup failures and socket
 * timeouts, and a JSON HTTP error body supplies its meta message. AccessTokenExpired skips the
 * report and gives client.refreshToken a GetCouponListRetry built from this handler.
 * AccessTokenInvalid switches to the logout text, and malformed JSON keeps the earlier message.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import jp.co.cydebex.members.model.api.CouponListResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * クーポン取得 Error Handler
 */
internal class GetCouponListErrorHandler<T : Any>(
        @JvmField internal val client: ApiClient,
        @JvmField internal val accessToken: String,
        @JvmField internal val onAfterTerminate: Function0<Unit>,
        @JvmField internal val success: (result: CouponListResult) -> Unit,
        @JvmField internal val failure: (errorMessage: String) -> Unit
): Consumer<Throwable>  {
    /**
     * Calls failure once at the end, unless the expired-token path has cleared shouldNotify.
     */
    override fun accept(e: Throwable) {
        var shouldNotify = true
        var errorMessage = client.errorMessageSetting.couponListLoadError

        if(e is HttpException) {
            if(e.response()?.errorBody() != null) {
                var errorBodyString: String? = null

                // Example: application/json passes this check, while text/plain keeps
                // couponListLoadError.
                if(e.response()?.errorBody()?.contentType()?.subtype() == "json") {
                    errorBodyString = e.response()?.errorBody()?.string()

                    try {
                        val errorJson = JSONObject(errorBodyString)

                        val metaJson = errorJson.getJSONObject(client.apiResponseBlockSetting.apiMeta)

                        // A null or absent type gives an empty code, which matches neither token
                        // case.
                        val errorCode =
                                if(metaJson.isNull(client.apiResponseBlockSetting.metaErrorType)) ""
                                else metaJson.getString(client.apiResponseBlockSetting.metaErrorType)

                        // A missing message key throws here, so no refresh happens and the default
                        // text is reported.
                        errorMessage = metaJson.getString(client.apiResponseBlockSetting.metaErrorMessage)

                        if(errorCode == "AccessTokenExpired") {
                            // Suppressed because the refresh request receives failure and a retry
                            // of this request.
                            shouldNotify = false

                            client.refreshToken(
                                    accessToken,
                                    RefreshType.COUPON_LIST,
                                    GetCouponListRetry(this),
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
