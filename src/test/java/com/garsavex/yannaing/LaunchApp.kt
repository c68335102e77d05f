package com.garsavex.yannaing

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts MainActivity under Robolectric, writes a screenshot and prints the screen's text.
 * Not picked up by `mvn test` (its name matches none of Surefire's patterns). Run:
 *   mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun launch() {
        // The first start seeds the demo farm in the background.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Japanese Quail", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val png = rule.onRoot().captureToBitmap().writePng("target/launch.png")
        println(rule.onRoot(useUnmergedTree = true).printToString())
        println("Screenshot: ${png.absolutePath}")
    }
}
