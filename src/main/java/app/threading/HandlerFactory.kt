/*
 * Builds Handlers whose messages are asynchronous where the platform allows it, picking the way by
 * API level. It also keeps one dispatcher over the main looper built this way.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper

object HandlerFactory {
    @JvmField
    val mainDispatcher: LooperDispatcher? = try {
        HandlerLooperDispatcher(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }

    // Creates an asynchronous handler where the platform supports it, through reflection.
    @JvmStatic
    @Suppress("SameParameterValue")
    fun createHandler (looper: Looper, async: Boolean): Handler {
        if (!async || Build.VERSION.SDK_INT < 16) {
            return Handler(looper)
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the static createAsync is called reflectively, and its exceptions are
            // not caught here.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        try {
            return Handler::class.java
                .getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType!!
                )
                .newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Constructor absent. Fall back to non-async constructor.
            return Handler(looper)
        }
    }
}
