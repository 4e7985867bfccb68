/*
 * Pairs a VersionData payload with MetaData in two mutable, non-null fields.
 */
package jp.co.cydebex.members.model.api

data class VersionResult(
    var data: VersionData,
    var meta: MetaData
)
