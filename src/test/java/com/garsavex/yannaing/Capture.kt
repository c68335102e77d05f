package com.garsavex.yannaing

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.SemanticsNodeInteraction
import java.io.File

/**
 * Stand-in for `captureToImage().asAndroidBitmap()`, which times out under Robolectric's paused
 * looper (robolectric#8071). Draws the node's Compose view (main window or dialog window) with
 * real Skia; needs @GraphicsMode(NATIVE).
 */
fun SemanticsNodeInteraction.captureToBitmap(): Bitmap {
    val node = fetchSemanticsNode()
    val view = (node.root as ViewRootForTest).view
    val full = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(full))
    val r = node.boundsInRoot
    return Bitmap.createBitmap(full, r.left.toInt(), r.top.toInt(), r.width.toInt(), r.height.toInt())
}

fun Bitmap.writePng(path: String): File =
    File(path).also { f -> f.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) } }
