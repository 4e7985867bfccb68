package jp.co.cydebex.members.model.api

/** レスポンス ラッパー */
data class BannerResult(
        var data: BannerData,
        var meta: MetaData
)
