/*
 * Holds the user ID carried as extra login session data.
 */
package jp.co.cydebex.members.model.api

data class LoginSessionAdditionals(
    var userId: String
)
