/*
 * Pairs a list of ContentData items with one MetaData; both are mutable.
 */
package jp.co.cydebex.members.model.api

data class ContentResult (
    // コンテンツリスト
    var data : List<ContentData>,
    var meta: MetaData
)
