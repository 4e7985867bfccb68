/*
 * Maps a failed card number request to failure, timeout, a token refresh or silence, based on the
 * exception and on cType. The starting message depends on the type, with MEMBER starting from an
 * empty string, and a JSON meta message from an HTTP error body replaces it. For MEMBER, only an
 * AccessTokenInvalid code reaches failure and only a socket timeout reaches timeout. Every other
 * MEMBER path except the token refresh ends with no callback. AccessTokenExpired passes a
 * GetCardNumberRetry to client.refreshToken for every type.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * カード番号取得 Error Handler
 */
internal class GetCardNumberErrorHandler<T : Any>(
        @JvmField internal val client: ApiClient,
        @JvmField internal val cType: GetCardNumberType,
        @JvmField internal val accessToken: String,
        @JvmField internal val onAfterTerminate: Function0<Unit>,
        @JvmField internal val success: (isLogin: Boolean) -> Unit,
        @JvmField internal val failure: (errorMessage: String) -> Unit,
        @JvmField internal val timeout: (errorMessage: String) -> Unit
): Consumer<Throwable>  {
    override fun accept(e: Throwable) {
        var shouldNotify = true
        var errorMessage: String
        var errorCode = ""

        // Example: LOGIN starts from loginError, so an HTTP error whose body is not JSON reports
        // loginError unchanged.
        when(cType) {
            GetCardNumberType.MEMBER -> errorMessage = "";
            GetCardNumberType.LOGIN -> errorMessage = client.errorMessageSetting.loginError
            GetCardNumberType.ADD_AUTH -> errorMessage = client.errorMessageSetting.authError
            GetCardNumberType.SIGN_UP -> errorMessage = client.errorMessageSetting.registerError
        }

        if(e is HttpException) {
            if(e.response()?.errorBody() != null) {
                var errorBodyString: String? = null
                if(e.response()?.errorBody()?.contentType()?.subtype() == "json") {
                    errorBodyString = e.response()?.errorBody()?.string()

                    try {
                        var errorJson = JSONObject(errorBodyString)

                        val metaJson = errorJson.getJSONObject(client.apiResponseBlockSetting.apiMeta)

                        // errorCode stays empty when the type is null or absent, so the final else
                        // treats it as an ordinary error.
                        if(!metaJson.isNull(client.apiResponseBlockSetting.metaErrorType)) {
                            errorCode = metaJson.getString(client.apiResponseBlockSetting.metaErrorType)
                        }

                        // A missing message key throws here and skips the token checks. The catch
                        // then applies the MEMBER rule.
                        errorMessage = metaJson.getString(client.apiResponseBlockSetting.metaErrorMessage)

                        // No failure is reported for an expired token. refreshToken receives
                        // failure and a retry that repeats this request with the same type and
                        // callbacks.
                        if(errorCode == "AccessTokenExpired") {
                            client.refreshToken(accessToken, RefreshType.CARD_NUMBER, GetCardNumberRetry(this), failure)

                            shouldNotify = false
                        } else if(errorCode == "AccessTokenInvalid") {
                            // This also applies to MEMBER, so a revoked token is reported even for
                            // the otherwise silent type.
                            errorMessage = client.errorMessageSetting.unsubscribeLogoutError
                        } else {
                            if(cType == GetCardNumberType.MEMBER) {
                                shouldNotify = false;
                            }
                        }
                    } catch (je: JSONException) {
                        // 形式が想定と異なる場合は既定のメッセージを使う
                        if(cType == GetCardNumberType.MEMBER) {
                            shouldNotify = false;
                        }
                    }
                } else {
                    if(cType == GetCardNumberType.MEMBER) {
                        shouldNotify = false;
                    }
                }

            } else {
                if(cType == GetCardNumberType.MEMBER) {
                    shouldNotify = false;
                }
            }

        } else if(e is UnknownHostException) {
            errorMessage = client.errorMessageSetting.networkError;
            // A host lookup failure notifies failure, except for MEMBER.
            shouldNotify = cType != GetCardNumberType.MEMBER;
        } else if(e is SocketTimeoutException) {
            errorMessage = client.errorMessageSetting.networkError;
            // A timeout uses the separate timeout callback for all four types and suppresses
            // failure, so this method makes exactly one callback.
            timeout(errorMessage);   // タイムアウトコールバック
            shouldNotify = false;
        } else {
            // Any other throwable keeps the type's default message, and MEMBER reports nothing.
            if(cType == GetCardNumberType.MEMBER) {
                shouldNotify = false;
            }
        }

        if(shouldNotify) {
            failure(errorMessage)
        }
    }
}
