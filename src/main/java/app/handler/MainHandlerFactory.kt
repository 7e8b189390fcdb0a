/*
 * Creates, once when the object is first used, a HandlerDispatcher over an asynchronous Handler on
 * the main looper; if building it throws, runCatching leaves mainHandlerDispatcher null rather
 * than failing initialisation.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainHandlerFactory {
    val mainHandlerDispatcher = runCatching {
        HandlerDispatcher(
            handler = createMainHandler(
                looper = Looper.getMainLooper()
            ),
            name = null,
            invokeImmediately = false
        )
    }.getOrNull()

    @Volatile private lateinit var choreographer: Choreographer

    // Reflective lookup: createAsync on API 28+, else the three-argument constructor
    fun createMainHandler(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= 28) {
        Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    } else {
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (e: NoSuchMethodException) { null }
        // The final argument true asks for an asynchronous handler; when that constructor cannot
        // be found, a plain synchronous Handler on the same looper is returned instead.
        constructor?.newInstance(looper, null, true) ?: Handler(looper)
    }
}
