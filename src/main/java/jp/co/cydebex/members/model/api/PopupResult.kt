package jp.co.cydebex.members.model.api

/**
 * ポップアップレスポンス
 */
data class PopupResult(
    var data: List<PopupData>,
    var meta: MetaData
)
