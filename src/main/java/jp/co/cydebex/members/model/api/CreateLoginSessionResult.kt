package jp.co.cydebex.members.model.api

/**
 * LoginSessionレスポンス
 */
data class CreateLoginSessionResult(
    var data: List<CreateLoginSessionData>,
    var additionalData: LoginSessionAdditionals,
    var meta: MetaData
)
