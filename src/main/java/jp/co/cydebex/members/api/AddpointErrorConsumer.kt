/*
 * Turns a failed add-point call into either a token refresh or one failure callback carrying a
 * user-facing message. An HttpException with a JSON error body is parsed for the meta block's
 * error type and message. Unknown-host and socket-timeout errors switch to the network message,
 * and any other error keeps the add-point default. On AccessTokenExpired, client.refreshToken
 * receives AddPointRetry(this) together with the original failure callback, and failure is not
 * called here.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import jp.co.cydebex.members.model.api.AddPointResult

/**
 * [AddpointのErrorHandler]
 * ハンドラ→AccessTokenの期限切れ判定⇒自動でトークン更新APIアクセス・再度addPoint実行
 */
internal class AddpointErrorConsumer(
    val client: ApiClient, val accessToken: String,
    val onAfterTerminate:()->Unit,
    val success: (AddPointResult) -> Unit,val failure: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        var messageStr = client.errorMessageSetting.addPointError
        // Cleared only when a refresh is started, so every other path reaches the failure call at
        // the end.
        var isFailure = true
        if(error is HttpException)
        {
            // The body is read only when its content type has subtype json, as application/json
            // does. Any other type, or a missing body, leaves the default message.
            val body = if(error.response()?.errorBody() != null){
                if(error.response()?.errorBody()?.contentType()?.subtype() == "json"){
                    error.response()?.errorBody()?.string()
                }
                else{
                    null
                }
            }else{
                null
            }
            if(body != null){
                try {
                    val responseJson = JSONObject(body)
                    // A missing meta block or message key keeps the default message.
                    val jsonObject = responseJson.getJSONObject(client.apiResponseBlockSetting.apiMeta)
                    // A missing or JSON-null error type becomes an empty code, which matches
                    // neither branch below, so the server message is reported unchanged.
                    val errorCode = if(!jsonObject.isNull(client.apiResponseBlockSetting.metaErrorType)){
                        jsonObject.getString(client.apiResponseBlockSetting.metaErrorType)
                    }
                    else{
                        ""
                    }
                    messageStr = jsonObject.getString(client.apiResponseBlockSetting.metaErrorMessage)
                    //エラーコード取得→通知種別にエラーコード、エラーメッセージを設定
                    if(errorCode == "AccessTokenExpired"){
                        //トークン期限切れの場合は、トークン更新API実行
                        isFailure = false
                        client.refreshToken(accessToken,RefreshType.ADDPOINT,AddPointRetry(this),failure)
                    }
                    //トークン無効エラーの場合メッセージを切り替え
                    else if(errorCode == "AccessTokenInvalid"){
                        messageStr = client.errorMessageSetting.unsubscribeLogoutError
                    }
                } catch (je: JSONException) {
                    // 形式が想定と異なる場合は既定のメッセージを使う
                }
            }

        }else if (error is UnknownHostException ||
            error is SocketTimeoutException) {
            messageStr = client.errorMessageSetting.networkError
        }
        if(isFailure) {
            failure(messageStr)
        }
    }
}
