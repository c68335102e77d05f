/*
 * UI tests of the settings pages reached from the farm list: language, theme, user manual, account
 * and cloud sync, and backup and restore. NATIVE graphics mode lets captureToBitmap draw real
 * pixels for the theme checks. Several tests delete the demo farm and then bring it back from the
 * cloud or from a file, checking that every row returns.
 */
package com.garsavex.yannaing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.garsavex.yannaing.ui.theme.DarkBackground
import com.garsavex.yannaing.ui.theme.LightBackground
import com.garsavex.yannaing.util.Translations
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Issue 4: the settings pages, from the farm list's settings button. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest : AppTest() {
    private fun openSettings(pageTitleKey: String) {
        waitForDemoFarm()
        rule.onNodeWithContentDescription(t("navSettings")).performClick()
        click(t(pageTitleKey))
    }

    /** From a settings page, back to the farm list, delete the demo farm and open the page again. */
    private fun deleteDemoFarmAndReturnTo(pageTitleKey: String) {
        // Two back steps go from the settings page to its menu and then to the farm list.
        clickIcon(t("back"))
        clickIcon(t("back"))
        clickIcon(t("deleteFarmBtn"), inside = DEMO_FARM)
        click(t("delete"))
        waitGone(DEMO_FARM)
        rule.onNodeWithContentDescription(t("navSettings")).performClick()
        click(t(pageTitleKey))
    }

    /**
     * Samples a pixel near the bottom centre, two rows up from the edge, which the theme test
     * treats as the background.
     */
    private fun backgroundColor() = rule.onRoot().captureToBitmap().let { it.getPixel(it.width / 2, it.height - 2) }

    @Test fun languageThemeAndUserManual() {
        openSettings("languageSettings")
        click(Translations.t("langEnglish"))
        waitFor("Language")
        rule.onNodeWithText("English (US)").assertExists()
        // The chosen language option must report itself as selected, not just exist.
        rule.onNode(hasText("English (US)") and hasClickAction()).assertIsSelected()
        // After the switch, the labels are matched as literal English text.
        clickIcon("Back")
        clickIcon("Back")
        waitFor("Quail Farm List")
        rule.onNodeWithContentDescription("Settings").performClick()
        click("Language")
        click(Translations.t("langMyanmar"))
        // Passing "my" reads the Burmese title whatever the current language is.
        waitFor(Translations.t("languageSettings", "my"))
        assertEquals("my", state.lang)

        clickIcon(t("back"))
        click(t("themeSettings"))
        assertEquals(LightBackground.toArgb(), backgroundColor())
        click(t("themeDark"))
        // Polls, because the new theme reaches the drawn pixels only after recomposition.
        rule.waitUntil(10_000) { backgroundColor() == DarkBackground.toArgb() }
        click(t("themeLight"))
        rule.waitUntil(10_000) { backgroundColor() == LightBackground.toArgb() }

        clickIcon(t("back"))
        click(t("userManualTitle"))
        waitFor(t("userManualSubtitle"))
    }

    private fun authenticate(tabKey: String, email: String, password: String) {
        click(t("loginRegister"))
        click(t(tabKey))
        fill(t("emailLabel"), email)
        fill(t("passwordLabel"), password)
        click(t(if (tabKey == "loginTitle") "loginBtn" else "signUpBtn"))
    }

    @Test fun accountSyncAndPasswordChange() {
        // nanoTime gives a new account on each run, so sign-up does not clash with an account left
        // by an earlier run.
        val email = "farmer-${System.nanoTime()}@example.com"
        openSettings("accountManagement")
        authenticate("signUpTitle", email, "secret1")
        waitFor("${t("loggedInAs")}: $email")
        click(t("logoutBtn"))

        authenticate("loginTitle", email, "wrong")
        // A wrong password must show an error and leave the user signed out.
        waitFor("Wrong email or password")
        fill(t("passwordLabel"), "secret1")
        click(t("loginBtn"))
        waitFor("${t("loggedInAs")}: $email")

        click(t("uploadToCloud"))
        waitFor("Uploaded 1 farms", substring = true)
        // Signed out, a local delete leaves the cloud copy alone.
        click(t("logoutBtn"))
        deleteDemoFarmAndReturnTo("accountManagement")
        authenticate("loginTitle", email, "secret1")
        click(t("pullFromCloud"))
        waitFor("Pulled 1 farms", substring = true)
        // The pull restores the farm with all its rows, and the app selects it again.
        waitState { it.selectedFarmId == "farm_demo_1" && it.dailyRecords.size == 41 && it.sales.size == 2 }

        fill(t("currentPassword"), "secret1")
        fill(t("newPassword"), "secret2", exact = true)
        fill(t("confirmNewPassword"), "secret3")
        click(t("changePasswordBtn"))
        // A mismatched confirmation is refused with a message.
        waitFor(t("passwordMismatch"))
        fill(t("confirmNewPassword"), "secret2")
        click(t("changePasswordBtn"))
        waitFor(t("passwordChangedSuccess"))
    }

    /** Clicks the button that opens a document picker and answers it with the given file. */
    private fun pick(buttonKey: String, file: File) {
        click(t(buttonKey))
        val activity = shadowOf(rule.activity)
        // Robolectric records the picker intent instead of showing it, and the test answers it
        // with a file Uri as if the user had picked that file.
        val request = activity.nextStartedActivityForResult
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test fun backupAndRestoreAllFarms() {
        val file = File.createTempFile("backup", ".json")
        openSettings("backupRestoreTitle")
        waitState { it.dailyRecords.size == 41 && it.feedShopTransactions.isNotEmpty() }
        pick("backupData", file)
        waitFor(t("backupSaved"))
        // The backup must hold the farm's id as a JSON string.
        assertTrue(file.readText().contains("\"farm_demo_1\""))

        deleteDemoFarmAndReturnTo("backupRestoreTitle")
        pick("restoreData", file)
        waitFor("1 ${t("restoreCompleted")}")
        // The restore brings back the 41 records and the single feed shop transaction.
        waitState { it.selectedFarmId == "farm_demo_1" && it.dailyRecords.size == 41 && it.feedShopTransactions.size == 1 }
        assertEquals(listOf(2, 2), listOf(state.sales.size, state.expenses.size))

        // JSON that parses but is not in the app's backup form must be refused.
        file.writeText("""{"records": []}""")
        pick("restoreData", file)
        waitFor("Invalid backup file")
    }
}
