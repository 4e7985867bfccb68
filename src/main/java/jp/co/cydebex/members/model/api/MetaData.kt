/*
 * Response status code with error type and message, shared by wrappers.
 */
package jp.co.cydebex.members.model.api

data class MetaData(
    var code: Int,
    var errorType: String,
    var errorMessage: String
)
