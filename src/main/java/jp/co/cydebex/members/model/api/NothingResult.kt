package jp.co.cydebex.members.model.api

/**
 * 空っぽのレスポンス
 */
data class NothingResult(
    var meta: MetaData
)
