/*
 * Wraps a single access token string in a mutable data class.
 */
package jp.co.cydebex.members.model.api

data class RefreshTokenData(var accessToken: String)
