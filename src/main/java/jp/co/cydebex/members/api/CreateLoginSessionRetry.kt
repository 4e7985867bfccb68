/*
 * Retries login-session creation as a (String) -> Unit callback. Given a new access token, it
 * calls createLoginSession with that token and takes every other argument from the handler's
 * fields.
 */
package jp.co.cydebex.members.api

/**
 * [セッション情報再取得用の処理]
 * ハンドラ→AccessTokenの期限切れ判定⇒自動でトークン更新APIアクセス・再度セッション情報を実行
 */
internal class CreateLoginSessionRetry(private val handler: CreateLoginSessionErrorHandler):
    (String)->Unit{
    override fun invoke(newAccessToken:String) {
        //トークンリフレッシュ後createLoginSession
        handler.apiClient.createLoginSession(newAccessToken,handler.sessionId,handler.sessionKey,handler.secureKey, handler.onAfterTerminate, handler.success, handler.failure)
    }
}
