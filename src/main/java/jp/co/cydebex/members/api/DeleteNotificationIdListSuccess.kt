/*
 * Forwards the delete id list to success only if its meta code equals 200; a list with any other
 * code is dropped without a callback.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.DeleteNotificationIdList
import io.reactivex.functions.Consumer

internal class DeleteNotificationIdListSuccess(
    private val success: (DeleteNotificationIdList) -> Unit
): Consumer<DeleteNotificationIdList> {
    override fun accept(list: DeleteNotificationIdList) {
        if (list.meta.code == 200) {
            success(list)
        }
    }
}
