/*
 * Turns a failed customer-validation call's Throwable into one outcome: a token refresh that
 * continues through ApiClientValidateCustomer31, a timeout callback, or a failure callback with a
 * message. HTTP errors start from validateError and may take the server's message from a JSON
 * error body. Network errors go to timeout, and anything else reports validateError.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Consumer
import jp.co.cydebex.members.model.api.ValidateCustomerResult
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** カスタマー情報検証エラーコンシューマ */
internal class ValidateCustomerErrorHandler(
    val apiClient: ApiClient,
    val accessToken: String,
    val customerInfo: String,
    val onAfterTerminate: () -> Unit,
    val success: (ValidateCustomerResult) -> Unit,
    val failure: (String) -> Unit,
    val timeout: (String) -> Unit
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {

        var message: String

        if (error is HttpException) {
            message = apiClient.errorMessageSetting.validateError

            // Only a body whose media subtype is exactly json is parsed. application/json
            // qualifies, but application/problem+json has subtype problem+json and keeps the
            // default message.
            when (error.response()?.errorBody() != null
                    && error.response()?.errorBody()?.contentType()?.subtype() == "json") {
                true -> {
                    // JSONレスポンスの解釈を試みる
                    val responseError = error.response()?.errorBody()?.string()
                    // A body that is not valid JSON, or has no meta block, keeps the default
                    // message.
                    try {
                        // string() above consumed the body, so this parse is its only read.
                        val errorJson = JSONObject(responseError)
                        val metaBlock = errorJson.getJSONObject(apiClient.apiResponseBlockSetting.apiMeta)
                        // A null or missing error type becomes an empty code, which ends in
                        // failure with the server message. That message is read before the code is
                        // checked, so a meta block lacking it throws and skips even the
                        // expired-token refresh.
                        val errorCode = when (metaBlock.isNull(apiClient.apiResponseBlockSetting.metaErrorType)) {
                            true -> ""
                            false -> metaBlock.getString(apiClient.apiResponseBlockSetting.metaErrorType)
                        }

                        // エラーメッセージを取得する
                        message = metaBlock.getString(apiClient.apiResponseBlockSetting.metaErrorMessage)

                        // アクセストークン期限切れ
                        if (errorCode == "AccessTokenExpired") {
                            // refresh 系を実行
                            apiClient.refreshToken(
                                accessToken = accessToken,
                                refreshType = RefreshType.VALIDATE,
                                success = ApiClientValidateCustomer31(this),
                                failure = failure
                            )

                            // 次のエラー処理は実行しない
                            return
                        } else if (errorCode == "AccessTokenInvalid") {
                            // アクセストークン不正のエラーメッセージを取得する
                            message = apiClient.errorMessageSetting.unsubscribeLogoutError
                        }
                    } catch (je: JSONException) {
                        // 形式が想定と異なる場合は既定のメッセージを使う
                    }
                }
                // JSONでない場合
                false -> {
                }
            }
        }
        else if (error is UnknownHostException || error is SocketTimeoutException) {
            // Host lookup failures and socket timeouts go to timeout, never to failure.
            message = apiClient.errorMessageSetting.networkError
            // タイムアウトエラー
            timeout(message)
            return
        } else {
            message = apiClient.errorMessageSetting.validateError
        }

        failure(message)
    }
}
