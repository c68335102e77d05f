package com.garsavex.yannaing

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garsavex.yannaing.ui.screens.FarmDashboardScreen
import com.garsavex.yannaing.ui.screens.HomeScreen
import com.garsavex.yannaing.ui.screens.SettingsScreen
import com.garsavex.yannaing.ui.screens.SettingsSubScreen
import com.garsavex.yannaing.ui.theme.LayerFarmTheme
import com.garsavex.yannaing.ui.viewmodel.LayerFarmViewModel
import kotlinx.coroutines.Dispatchers

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val viewModel: LayerFarmViewModel = viewModel()
            // The state is built on a background thread; it is collected on the main one, also
            // under a test's unconfined dispatcher, so no frame runs off the main thread.
            val uiState by viewModel.getUiState().collectAsState(Dispatchers.Main)
            // null while the settings are closed
            var settingsPage by rememberSaveable { mutableStateOf<SettingsSubScreen?>(null) }
            LayerFarmTheme(darkTheme = uiState.isDarkMode) {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    // Translations reads one process-wide language, so every screen is composed
                    // again when it changes.
                    key(uiState.lang) {
                        val page = settingsPage
                        when {
                            uiState.isInsideFarmDashboard -> FarmDashboardScreen(uiState, viewModel)
                            page != null -> SettingsScreen(uiState, viewModel, page) { settingsPage = it }
                            else -> HomeScreen(uiState, viewModel) { settingsPage = SettingsSubScreen.MAIN }
                        }
                    }
                }
            }
        }
    }
}
