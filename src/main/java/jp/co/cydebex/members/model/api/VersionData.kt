/*
 * Holds one non-null appversion string, nested as VersionResult's data field.
 */
package jp.co.cydebex.members.model.api

data class VersionData(
    var appversion: String
)
