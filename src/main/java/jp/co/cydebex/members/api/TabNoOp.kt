/*
 * Shared empty callback for tab requests; invoking it has no effect.
 */
package jp.co.cydebex.members.api

internal object TabNoOp : () -> Unit {
    override fun invoke() { }
}
