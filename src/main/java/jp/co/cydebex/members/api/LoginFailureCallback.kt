/*
 * Passes a failure message to the owner, with whatever type the shared reference holds when
 * invoked.
 */
package jp.co.cydebex.members.api

import kotlin.jvm.internal.Ref

internal class LoginFailureCallback(
        private val owner: ApiClientLogin3,
        private val type: Ref.ObjectRef<String>
) : (String) -> Unit {
    override fun invoke(message: String) {
        owner.failure(message, type.element)
    }
}
