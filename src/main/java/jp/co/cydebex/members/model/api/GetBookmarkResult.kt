package jp.co.cydebex.members.model.api

/**
 * お気に入りレスポンス
 */
data class GetBookmarkResult(
    var data: List<Bookmark>,
    var meta: MetaData
)
