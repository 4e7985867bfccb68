/*
 * Adapts a Kotlin () -> Unit to an RxJava Action; run simply invokes the stored function.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Action

/**
 * 無引数、アウトプット無しのRxJava [Action] の実装です。
 */
internal class ApiClientSamAction0(val function: () -> Unit) : Action {

    override fun run() {
        this.function()
    }
}
