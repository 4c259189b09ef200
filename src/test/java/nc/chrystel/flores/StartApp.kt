package nc.chrystel.flores

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README.md): the stub server on 127.0.0.1, MainActivity under Robolectric as the launcher
 * opens it, and a picture of its screen in target/flores.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        lancer().onActivity { activity ->
            shadowOf(Looper.getMainLooper()).idle()
            val vue = activity.window.decorView
            val image = Bitmap.createBitmap(vue.width, vue.height, Bitmap.Config.ARGB_8888)
            vue.draw(Canvas(image))
            File("target/flores.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Flores: ${activity.title}, stub server on ${Serveur.instance.url}, screen in target/flores.png")
        }
    }
}
