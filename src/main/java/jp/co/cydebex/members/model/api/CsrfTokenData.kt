package jp.co.cydebex.members.model.api

/**
 * CSRFトークン
 */
data class CsrfTokenData(
    var csrf_token: String,
    var csrf_time: String
)
