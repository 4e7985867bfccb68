/*
 * Mutable content item; link is the only property that cannot be null.
 */
package jp.co.cydebex.members.model.api

data class ContentData(
    var id: String?,
    var image: String?,
    var title: String?,
    var body: String?,
    var link: String,
    var date: String?,
    var layout: String?
)
