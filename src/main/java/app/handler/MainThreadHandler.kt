/*
 * Holds a companion that builds a main-thread Handler whose messages are asynchronous, so display
 * sync barriers do not hold them back. It turns that handler into a coroutine dispatcher when the
 * companion is first initialized.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.InvocationTargetException

abstract class MainThreadHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Builds the main-thread dispatcher; any failure is ignored.
            try {
                createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
            } catch (t: Throwable) {
            }
        }

        /**
         * Reflection failures on API 28 and up propagate to the caller; below it, only a missing
         * constructor is caught.
         */
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun createHandler(looper: Looper): Handler {
            // On API 28 and up, Handler.createAsync is reached through reflection. Below that, the
            // constructor that takes an async flag is tried, and if it is absent a plain
            // synchronous Handler is returned.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val clazz = Handler::class.java
                val method = clazz.getDeclaredMethod("createAsync", Looper::class.java)
                method.invoke(null, looper) as Handler
            } else try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // return not async handler
                Handler(looper)
            }
        }
    }
}
