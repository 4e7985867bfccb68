/*
 * Popup content with a title that may or may not be shown.
 */
package jp.co.cydebex.members.model.api

/**
 * ポップアップ
 */
data class PopupData(
    var title: String?,
    var image: String,
    var message: String,
    var link: String,
    var isVisibleTitle: Boolean?
) {
    /**
     * A null or false flag hides the title, even when one is set.
     */
    fun showTitle() = !title.isNullOrEmpty() && isVisibleTitle == true
}
