/*
 * Drives the app under Robolectric's simulated clock. The launch activity gets three seconds of
 * queued work, and the intent it starts opens MainActivity. That window is then measured, drawn
 * into a bitmap and read back through its views and drawables.
 */
package com.galrero.world.free

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galrero.world.free.ui.LaunchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README): Robolectric hosts the app as Android would. SeaApplication starts, the
 * launcher activity runs its launch screen into MainActivity, and the main screen is saved as
 * target/main-screen.png and printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // Advances the paused main looper three seconds, running every message and delay due in
        // that span, so the launch screen can progress and start its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The intent the launch activity started, or null if none, hence the safe calls below.
        val next = shadowOf(launch.get()).nextStartedActivity
        println("Launch screen: progress ${launch.get().binding.progressbar.progress}/${launch.get().binding.progressbar.max}, " +
            "opens ${next?.component?.className}, finishing ${launch.get().isFinishing}")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // The launch activity is torn down only after MainActivity has been set up from its
        // intent.
        launch.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val decor = main.get().window.decorView
        // A window drawn off screen has no size until measured and laid out, so both steps pin it
        // to exactly 480 by 800 before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 480, 800)
        // With native graphics mode the canvas holds real pixels; the bitmap matches the layout
        // size.
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws.
        val png = File("target/main-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Main screen (${png.absolutePath}): server \"${decor.findViewById<TextView>(R.id.loc_text).text}\", " +
            "time ${decor.findViewById<TextView>(R.id.connect_time).text}, status image ${shown(decor, R.id.connect_img)}, " +
            "button ${shown(decor, R.id.button)}")
    }

    /**
     * Names the resource an ImageView's drawable came from, through the id the shadow records at
     * load; this only works for drawables loaded from a resource id.
     */
    private fun shown(root: View, id: Int): String {
        val resId = shadowOf(root.findViewById<ImageView>(id).drawable).createdFromResId
        return root.resources.getResourceEntryName(resId)
    }
}
