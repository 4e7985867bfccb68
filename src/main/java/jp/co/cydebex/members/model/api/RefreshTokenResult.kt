/*
 * Pairs one RefreshTokenData, rather than a list, with MetaData.
 */
package jp.co.cydebex.members.model.api

data class RefreshTokenResult(var data: RefreshTokenData, var meta: MetaData)
