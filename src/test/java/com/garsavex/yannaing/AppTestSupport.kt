/*
 * Shared scaffolding for the Robolectric UI tests. FreshInstallRule wipes process-wide state, then
 * the compose rule launches MainActivity. AppTest's helpers find nodes by their visible text, wait
 * up to ten seconds for nodes or view-model state, and click or type. The reset has to run before
 * the activity starts, or the new activity would reuse the previous test's database and language.
 */
package com.garsavex.yannaing

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.garsavex.yannaing.data.db.AppDatabase
import com.garsavex.yannaing.ui.state.LayerFarmUiState
import com.garsavex.yannaing.ui.viewmodel.LayerFarmViewModel
import com.garsavex.yannaing.util.Translations
import com.google.firebase.auth.FirebaseAuth
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app keeps process-wide state (the cached database, the language, the signed-in user) that
 * Robolectric does not reset between tests; each test starts from a new install.
 */
class FreshInstallRule : ExternalResource() {
    override fun before() {
        // Reaches the INSTANCE field by reflection, because the cached database would otherwise
        // survive into the next test.
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        // Clearing the field makes the next database access build a new one, so the app starts as
        // on a first run.
        field.set(null, null)
        Translations.currentLang = "my"
        // Signing out keeps one test's user from leaking into the next; the tests that sign in
        // create their own account.
        FirebaseAuth.getInstance().signOut()
    }
}

/** Starts MainActivity on a new install and drives its screens by their texts. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule(order = 0) val fresh = FreshInstallRule()
    /**
     * order 0 runs FreshInstallRule before this rule launches the activity.
     */
    @get:Rule(order = 1) val rule: AndroidComposeTestRule<*, MainActivity> = createAndroidComposeRule<MainActivity>()

    /**
     * Looks up the view model on every read, so each access returns the latest state rather than a
     * snapshot.
     */
    val state: LayerFarmUiState
        get() = ViewModelProvider(rule.activity)[LayerFarmViewModel::class.java].getUiState().value

    fun t(key: String) = Translations.t(key)

    /**
     * waitUntil throws once 10,000 ms pass without a match, and that fails the test.
     */
    fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    fun waitGone(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isEmpty() }

    /**
     * Polls view-model state for changes that the screen does not show as text.
     */
    fun waitState(condition: (LayerFarmUiState) -> Boolean) = rule.waitUntil(10_000) { condition(state) }

    /** Starts on the seeded demo farm's list entry. */
    fun waitForDemoFarm() = waitFor(DEMO_FARM)

    fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        // performScrollTo fails on nodes that are not inside a scrollable container, so that
        // failure is ignored and the click still happens.
        rule.onNodeWithText(text, substring).apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }

    fun clickIcon(description: String, inside: String? = null) {
        val icon = hasContentDescription(description)
        // With inside given, only icons under a node whose text contains that substring match,
        // which picks one row's icon among many.
        rule.onNode(if (inside == null) icon else icon and hasAnyAncestor(hasText(inside, substring = true)))
            .apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }

    fun fill(label: String, value: String, exact: Boolean = false) {
        // With exact false, label can be part of a longer field text, for example a date already
        // filled in.
        rule.onNode(hasSetTextAction() and hasText(label, substring = !exact)).performTextReplacement(value)
    }

    companion object {
        const val DEMO_FARM = "ခြံအမှတ် (၁) - မိုးကောင်း"
    }
}
