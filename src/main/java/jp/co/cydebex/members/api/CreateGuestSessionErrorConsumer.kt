/*
 * Handles guest-session creation errors in one of three ways: it stays silent, retries after a
 * token refresh, or reports one message. The starting message is the network message, so a
 * non-JSON HTTP error or an unmatched exception type reports that message too. A RequestMutex code
 * returns before any callback runs. AccessTokenExpired hands off to client.refreshToken, whose
 * success lambda repeats createGuestSession with the new token and the same sessionId and
 * sessionKey.
 */
package jp.co.cydebex.members.api

import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import jp.co.cydebex.members.model.api.CreateGuestSessionResult
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

/**
 * [新規GuestSession採番のErrorHandler]
 * ハンドラ→AccessTokenの期限切れ判定⇒自動でトークン更新APIアクセス・再度新規GuestSession採番を実行
 */
internal class CreateGuestSessionErrorConsumer(
    private val client: ApiClient, private val accessToken: String,private val sessionId: String,private val sessionKey:String,
    private val onAfterTerminate:()->Unit,
    private val success: (CreateGuestSessionResult) -> Unit,private val failure: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        var messageStr = client.errorMessageSetting.networkError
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
                    val errorCode = if(!jsonObject.isNull(client.apiResponseBlockSetting.metaErrorType)){
                        jsonObject.getString(client.apiResponseBlockSetting.metaErrorType)
                    }
                    else{
                        ""
                    }
                    //Mutex排他制御中の場合は通知を出さない
                    if(errorCode == "RequestMutex"){
                        return
                    }
                    // Example: error type AccessTokenInvalid with any message ends as
                    // failure(unsubscribeLogoutError). An unmatched error type X with message M
                    // ends as failure(M).
                    messageStr = jsonObject.getString(client.apiResponseBlockSetting.metaErrorMessage)
                    //エラーコード取得→通知種別にエラーコード、エラーメッセージを設定
                    if(errorCode == "AccessTokenExpired"){
                        //トークン期限切れの場合は、トークン更新API実行
                        isFailure = false
                        // isFailure was cleared just before this call, so the refresh decides the
                        // outcome, and its failure callback reports any refresh error.
                        client.refreshToken(accessToken, RefreshType.CREATE_GUEST_SESSION, { newAccessToken->
                            //トークンリフレッシュ後createGuestSession
                            client.createGuestSession(newAccessToken,sessionId,sessionKey,onAfterTerminate,success,failure)
                        },object  : ((String)->Unit){
                            override fun invoke(errorMessageStr: String) {
                                //トークンリフレッシュに失敗した場合はエラー処理
                                failure(errorMessageStr)
                            }
                        })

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
            // Same value as the starting message, so these two exceptions report what an unmatched
            // error type would.
            messageStr = client.errorMessageSetting.networkError
        }
        if(isFailure) {
            failure(messageStr)
        }
    }
}
