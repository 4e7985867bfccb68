package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.DeleteNotificationIdList
import o8.d_2

internal class DeleteNotificationIdListSuccess(
    private val success: (DeleteNotificationIdList) -> Unit
): d_2<DeleteNotificationIdList> {
    /**
     * Only a meta code of 200 reaches success; other lists call no callback.
     */
    override fun accept(list: DeleteNotificationIdList) {
        if (list.meta.code == 200) {
            success(list)
        }
    }
}
