/*
 * Handles authorize errors in one of three ways: it reports a message with the server error code,
 * retries after a token refresh, or signals a timeout. Unlike the other handlers here, isFailure
 * starts false and each failing branch sets it. As a result, the expired-token and socket-timeout
 * paths skip the final failure call. On AccessTokenExpired, client.refreshToken gets two
 * callbacks: one reruns client.authorize with the new token and the same passcode and callbacks,
 * and the other reports the refresh error. A socket timeout marks user status as needing refresh
 * and calls timeout instead of failure.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.AddAuthResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

/**
 * [AuthorizeのErrorHandler]
 * ハンドラ→AccessTokenの期限切れ判定⇒自動でトークン更新APIアクセス・再度authorize
 */
internal class AuthorizeErrorConsumer(
    private val client: ApiClient,
    private val accessToken: String,private val passcode: String,
    private val onAfterTerminate:()->Unit,
    private val success: (AddAuthResult) -> Unit,private val failure: (String, String) -> Unit,
    private val timeout:(String)->Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        var messageStr = client.errorMessageSetting.authError
        var isFailure = false
        // Declared outside the try so both failure calls can pass it. It stays empty for non-HTTP
        // errors and for bodies that are not parsed.
        var errorCode = ""
        if(error is HttpException)
        {
            val body = if(error.response()?.errorBody() != null){
                if(error.response()?.errorBody()?.contentType()?.subtype() == "json"){
                    error?.response()?.errorBody()?.string()
                }
                else{
                    isFailure = true
                    null
                }
            }else{
                isFailure = true
                null
            }

            if(body != null){
                try {
                    val responseJson = JSONObject(body)
                    val jsonObject = responseJson.getJSONObject(client.apiResponseBlockSetting.apiMeta)
                    errorCode = if(!jsonObject.isNull(client.apiResponseBlockSetting.metaErrorType)){
                        jsonObject.getString(client.apiResponseBlockSetting.metaErrorType)
                    }
                    else{
                        ""
                    }
                    // Example: a meta block with error type AccessTokenExpired but no message key
                    // sets errorCode first, and then getString throws. The failure call then gets
                    // the default authError with code AccessTokenExpired, and no refresh runs.
                    messageStr = jsonObject.getString(client.apiResponseBlockSetting.metaErrorMessage)
                    //エラーコード取得→通知種別にエラーコード、エラーメッセージを設定
                    if(errorCode == "AccessTokenExpired"){
                        //トークン期限切れの場合は、トークン更新API実行
                        client.refreshToken(accessToken,RefreshType.ADD_AUTH,object  : ((String)->Unit){
                            override fun invoke(newAccessToken: String) {
                                //トークンリフレッシュ後authorize
                                client.authorize(newAccessToken,passcode,onAfterTerminate,success,failure,timeout)
                            }
                        },object  : ((String)->Unit){
                            override fun invoke(errorMessageStr: String) {
                                //トークンリフレッシュに失敗した場合はエラー処理
                                failure(errorMessageStr,errorCode)
                            }
                        })

                    }
                    //トークン無効である場合はメッセージを変更
                    else if(errorCode == "AccessTokenInvalid"){
                        messageStr = client.errorMessageSetting.unsubscribeLogoutError
                        isFailure = true
                    }
                    else{
                        isFailure = true
                    }
                } catch (je: JSONException) {
                    // 形式が想定と異なる場合は既定のメッセージを使う
                    isFailure = true
                }
            }
            else{
                isFailure = true
            }
        }else if (error is UnknownHostException) {
            //インターネット未接続の場合
            messageStr = client.errorMessageSetting.networkError
            isFailure = true
        }else if(error is SocketTimeoutException) {
            //レスポンスタイムアウトの場合
            messageStr = client.errorMessageSetting.networkError
            // Marked before timeout is invoked. isFailure stays false, so failure is not also
            // called.
            client.userStatusService.setNeedsRefresh(true)
            timeout(messageStr)
        }
        else{
            isFailure = true
        }
        if(isFailure) {
            failure(messageStr,errorCode)
        }
    }
}
