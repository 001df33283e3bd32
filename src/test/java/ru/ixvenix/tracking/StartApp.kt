package ru.ixvenix.tracking

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.stubserver.StubServer
import java.io.File

/**
 * The start command (see the README): runs the app in Robolectric as Android would, against the
 * stub server, from the launcher activity until it settles, then prints the screen it reached and
 * saves a screenshot of it. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StubServer.start()
        try {
            AppHost.boot("start-device")
            AppHost.pointAt(server)
            // the user answers the system's location dialog with "allow"
            AppHost.grantLocation()
            var activity: Activity = AppHost.launch(SplashActivity::class.java).get()
            while (true) {
                // Each screen gets up to 5 s to start the next one. Null ends the loop at the
                // screen that started nothing.
                activity = AppHost.follow(activity, 5_000)?.get() ?: break
            }
            // The wait lets layout and pending work finish before drawing.
            AppHost.settle(1_000)
            // The start.screenshot system property overrides the output path.
            val shot = screenshot(activity.window.decorView, File(System.getProperty("start.screenshot", "target/start-screen.png")))
            println("Stub server: ${server.url()}")
            println("Screen reached: ${activity.javaClass.simpleName}")
            println("Screenshot: ${shot.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun screenshot(view: View, file: File): File {
        // createBitmap rejects zero sizes, which an unlaid-out view would give.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // parentFile is null for a bare file name, which then needs no directory.
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
