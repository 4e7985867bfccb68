package jp.co.cydebex.members.api

import kotlin.jvm.internal.Ref

internal class LoginFailureCallback(
        private val owner: LoginErrorHandler,
        private val type: Ref.ObjectRef<String>
) : (String) -> Unit {
    /**
     * Reads type.element at call time, not at construction.
     */
    override fun invoke(message: String) {
        owner.failure.onFailure(message, type.element)
    }
}
