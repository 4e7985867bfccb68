/*
 * Does nothing when called; it serves as the terminate callback for banner fetches.
 */
package jp.co.cydebex.members.api

internal object GetBannerOnAfterTerminate : (() -> Unit) {
    override fun invoke() {
        // 何もしない
    }
}
