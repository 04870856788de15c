/*
 * Builds handlers whose messages are posted as asynchronous, and wraps one for the main looper as
 * a coroutine dispatcher.
 */
package app.ui.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher as Wrapper
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

// Wraps a handler for the main looper once the file is loaded; failures are ignored
private val mainHandler: Wrapper? = runCatching {
    Looper.getMainLooper().createHandler().asCoroutineDispatcher()
}.getOrNull()

/**
 * From API 28 the createAsync factory is called reflectively; older releases try the hidden
 * constructor with async set to true, falling back to a plain handler.
 */
fun Looper.createHandler(): Handler = if (Build.VERSION.SDK_INT >= 28) {
    Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        .invoke(null, this) as Handler
} else {
    try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType,
        ).newInstance(this, null, true)
    } catch (e: NoSuchMethodException) {
        Handler(this)
    }
}
