package jp.co.cydebex.members.model.api

/**
 * GuestSessionレスポンス
 */
data class CreateGuestSessionResult(
    var data: List<CreateGuestSessionData>,
    var meta: MetaData
)
