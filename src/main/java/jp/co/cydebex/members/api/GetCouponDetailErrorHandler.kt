/*
 * Reports a failed coupon detail fetch through failure, or starts a token refresh instead. The
 * message starts as couponDetailLoadError and becomes networkError for host lookup failures and
 * socket timeouts. For an HTTP error with a JSON body, it becomes the meta message.
 * AccessTokenExpired suppresses the report and passes a GetCouponDetailRetry, which keeps
 * couponId, to client.refreshToken. AccessTokenInvalid switches to the logout text, and a
 * malformed body keeps whatever message was set before parsing.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import jp.co.cydebex.members.model.api.CouponDetailResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * クーポン詳細取得 Error Handler
 */
internal class GetCouponDetailErrorHandler<T : Any>(
        @JvmField internal val client: ApiClient,
        @JvmField internal val accessToken: String,
        @JvmField internal val couponId: String,
        @JvmField internal val onAfterTerminate: Function0<Unit>,
        @JvmField internal val success: (result: CouponDetailResult) -> Unit,
        @JvmField internal val failure: (errorMessage: String) -> Unit
): Consumer<Throwable>  {
    /**
     * Calls failure at most once, and never on the expired-token path.
     */
    override fun accept(e: Throwable) {
        var shouldNotify = true
        var errorMessage = client.errorMessageSetting.couponDetailLoadError

        if(e is HttpException) {
            if(e.response()?.errorBody() != null) {
                var errorBodyString: String? = null

                // The error body is read only when its subtype is json. Other bodies leave
                // couponDetailLoadError in place.
                if(e.response()?.errorBody()?.contentType()?.subtype() == "json") {
                    errorBodyString = e.response()?.errorBody()?.string()

                    try {
                        val errorJson = JSONObject(errorBodyString)

                        val metaJson = errorJson.getJSONObject(client.apiResponseBlockSetting.apiMeta)

                        // An empty code results when the type key is missing or null, and then
                        // only the server message is used.
                        val errorCode =
                                if(metaJson.isNull(client.apiResponseBlockSetting.metaErrorType)) ""
                                else metaJson.getString(client.apiResponseBlockSetting.metaErrorType)

                        // If this key is missing, the exception skips the token checks, so even an
                        // expired token falls back to couponDetailLoadError.
                        errorMessage = metaJson.getString(client.apiResponseBlockSetting.metaErrorMessage)

                        if(errorCode == "AccessTokenExpired") {
                            // The report is suppressed because refreshToken receives failure and a
                            // retry that repeats this request with the same couponId.
                            shouldNotify = false

                            client.refreshToken(
                                    accessToken,
                                    RefreshType.COUPON_DETAIL,
                                    GetCouponDetailRetry(this),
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
