package jp.co.cydebex.members.model.api

/** コンテンツ  */
data class BannerData(
        var image: String,
        var link: String
)
