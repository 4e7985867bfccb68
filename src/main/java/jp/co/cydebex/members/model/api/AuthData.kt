package jp.co.cydebex.members.model.api

/** コンテンツ  */
data class AuthData(
    var originCardNumber: String
)
