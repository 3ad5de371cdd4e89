package com.ixvolix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user would here: the backend stand-in, then an activity (the launcher by default) under
 * Robolectric; writes a PNG of the screen and prints the texts it shows. Not a test: `main` runs it.
 * Properties: start.activity (class name), start.extras ("key=value;key2=true"), start.png (output file).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    @Test
    fun start() {
        println("backend: " + TestSupport.backend().baseUrl())
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(System.getProperty("start.activity", "com.ixvolix.ui.main.MainActivity")) as Class<Activity>
        val intent = Intent()
        System.getProperty("start.extras", "").split(";").filter { "=" in it }.forEach {
            val (k, v) = it.split("=", limit = 2)
            if (v == "true" || v == "false") intent.putExtra(k, v.toBoolean()) else intent.putExtra(k, v)
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        TestSupport.idle(4000)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap)) // a first frame: views that load on draw (the comic reader's page tiles) start here
        TestSupport.idle(1500)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/screen.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $png")
        TestSupport.texts(root).forEach { println("text: $it") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) = JUnitCore.main(StartApp::class.java.name)
    }
}
