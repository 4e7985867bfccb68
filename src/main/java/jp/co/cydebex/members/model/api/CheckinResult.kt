/*
 * Pairs one CheckinData with a MetaData; neither property accepts null.
 */
package jp.co.cydebex.members.model.api

data class CheckinResult(
    var data: CheckinData,
    var meta: MetaData
)
