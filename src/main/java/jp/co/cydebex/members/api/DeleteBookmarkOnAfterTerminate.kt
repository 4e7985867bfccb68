/*
 * Does nothing when called; it stands in wherever a bookmark-deletion terminate callback is
 * needed.
 */
package jp.co.cydebex.members.api

internal object DeleteBookmarkOnAfterTerminate : (() -> Unit) {
    override fun invoke() {
        // 何もしない
    }
}
