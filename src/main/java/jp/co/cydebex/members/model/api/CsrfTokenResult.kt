package jp.co.cydebex.members.model.api

/**
 * CSRFトークンレスポンス
 */
data class CsrfTokenResult(
    var data: CsrfTokenData,
    var meta: MetaData
)
