/*
 * Maps a failed check-in call either to one failure message or to a token refresh followed by a
 * fresh check-in. JSON error bodies from an HttpException supply the meta error type and the
 * server message. Unknown-host and socket-timeout errors use the network message, and anything
 * else keeps the check-in default. On AccessTokenExpired, refreshToken gets two callbacks. One
 * lambda calls client.checkin again with the new token, the same checkinId and the original
 * callbacks, and the other forwards the refresh error to failure.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.CheckinResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

/**
 * [チェックインのErrorHandler]
 * ハンドラ→AccessTokenの期限切れ判定⇒自動でトークン更新APIアクセス・再度チェックインを実行
 */
internal class CheckinErrorConsumer(
    private val client: ApiClient, private val accessToken: String,private val checkinId: String,
    private val onAfterTerminate:()->Unit,
    private val success: (CheckinResult) -> Unit,private val failure: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        var messageStr = client.errorMessageSetting.checkinError
        // Set false only when the refresh starts, so the refresh callbacks then decide the outcome
        // and failure is not called twice.
        var isFailure = true
        if(error is HttpException)
        {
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
                    val jsonObject = responseJson.getJSONObject(client.apiResponseBlockSetting.apiMeta)
                    // A null or absent error type yields an empty code. With a valid message, the
                    // result is failure carrying the server message.
                    val errorCode = if(!jsonObject.isNull(client.apiResponseBlockSetting.metaErrorType)){
                        jsonObject.getString(client.apiResponseBlockSetting.metaErrorType)
                    }
                    else{
                        ""
                    }
                    // The server message replaces the default before branching. A missing key keeps
                    // the default.
                    messageStr = jsonObject.getString(client.apiResponseBlockSetting.metaErrorMessage)
                    //エラーコード取得→通知種別にエラーコード、エラーメッセージを設定
                    if(errorCode == "AccessTokenExpired"){
                        //トークン期限切れの場合は、トークン更新API実行
                        isFailure = false
                        client.refreshToken(accessToken,RefreshType.CHECKIN, { newAccessToken->
                            client.checkin(newAccessToken,checkinId,onAfterTerminate,success,failure)
                        },object  : ((String)->Unit){
                            override fun invoke(errorMessageStr: String) {
                                //トークンリフレッシュに失敗した場合はエラー処理
                                failure(errorMessageStr)
                            }
                        })

                    }
                    //トークン無効エラーの場合メッセージを切り替え
                    else if(errorCode == "AccessTokenInvalid"){
                        // Token-invalid replaces the server message with the logout message.
                        // isFailure remains true, so the result is still reported below.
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
