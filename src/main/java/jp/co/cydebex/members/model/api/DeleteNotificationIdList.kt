/*
 * Response listing notification ids to delete; callers must handle a null list.
 */
package jp.co.cydebex.members.model.api

/**
 * 削除する通知IDのレスポンス; data may be null.
 */
data class DeleteNotificationIdList(
    var data: List<IdData>?,
    var meta: MetaData
) {
    data class IdData(
        var pushNotificationId: String
    )
}
