/*
 * A no-op RxJava Action singleton; running it has no effect.
 */
package jp.co.cydebex.members.api

import io.reactivex.functions.Action

internal object ApiClientRefreshToken1 : Action {
    override fun run() {}
}
