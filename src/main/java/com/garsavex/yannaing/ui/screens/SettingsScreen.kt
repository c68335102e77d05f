package com.garsavex.yannaing.ui.screens

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garsavex.yannaing.data.firebase.FirebaseSyncManager
import com.garsavex.yannaing.ui.components.FormField
import com.garsavex.yannaing.ui.components.authSyncAction
import com.garsavex.yannaing.ui.state.LayerFarmUiState
import com.garsavex.yannaing.ui.theme.alertRed
import com.garsavex.yannaing.ui.viewmodel.LayerFarmViewModel
import com.garsavex.yannaing.util.DateUtils
import com.garsavex.yannaing.util.Translations
import kotlinx.coroutines.launch

private val pageTitles = mapOf(
    SettingsSubScreen.MAIN to ("navSettings" to ""),
    SettingsSubScreen.ACCOUNT to ("accountManagement" to "accountManagementSub"),
    SettingsSubScreen.LANGUAGE to ("languageSettings" to "languageSettingsSub"),
    SettingsSubScreen.THEME to ("themeSettings" to "themeSettingsSub"),
    SettingsSubScreen.USER_MANUAL to ("userManualTitle" to "userManualSubtitle"),
    SettingsSubScreen.BACKUP_RESTORE to ("backupRestoreTitle" to "backupRestoreSubtitle")
)

/** The settings pages; onPageChange(null) closes the settings. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    uiState: LayerFarmUiState,
    viewModel: LayerFarmViewModel,
    page: SettingsSubScreen,
    onPageChange: (SettingsSubScreen?) -> Unit
) {
    val goBack = { onPageChange(if (page == SettingsSubScreen.MAIN) null else SettingsSubScreen.MAIN) }
    BackHandler(onBack = goBack)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(Translations.t(pageTitles.getValue(page).first), fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = goBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = Translations.t("back")) }
                }
            )
        }
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            when (page) {
                SettingsSubScreen.MAIN -> pageTitles.keys.filter { it != SettingsSubScreen.MAIN }.forEach { sub ->
                    val (title, subtitle) = pageTitles.getValue(sub)
                    ListItem(
                        headlineContent = { Text(Translations.t(title)) },
                        supportingContent = { Text(Translations.t(subtitle)) },
                        modifier = Modifier.clickable { onPageChange(sub) }
                    )
                    HorizontalDivider()
                }
                SettingsSubScreen.ACCOUNT -> AccountPage(uiState, viewModel)
                SettingsSubScreen.LANGUAGE -> {
                    Choice(Translations.t("langMyanmar"), uiState.lang != "en") { viewModel.setLanguage("my") }
                    Choice(Translations.t("langEnglish"), uiState.lang == "en") { viewModel.setLanguage("en") }
                }
                SettingsSubScreen.THEME -> {
                    Choice(Translations.t("themeLight"), !uiState.isDarkMode) { viewModel.setDarkMode(false) }
                    Choice(Translations.t("themeDark"), uiState.isDarkMode) { viewModel.setDarkMode(true) }
                }
                SettingsSubScreen.USER_MANUAL -> {
                    Text(Translations.t("userManualTitle"), fontWeight = FontWeight.Bold)
                    Text(Translations.t("userManualSubtitle"))
                }
                SettingsSubScreen.BACKUP_RESTORE -> BackupPage(uiState, viewModel)
            }
        }
    }
}

@Composable
private fun Choice(label: String, selected: Boolean, onSelect: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected, onClick = onSelect, role = Role.RadioButton),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = null)
        Text(label)
    }
}

@Composable
private fun AccountPage(uiState: LayerFarmUiState, viewModel: LayerFarmViewModel) {
    var showAuthDialog by remember { mutableStateOf(false) }
    if (!uiState.isUserLoggedIn) {
        Text(Translations.t("notLoggedIn"), fontWeight = FontWeight.Bold)
        Text(Translations.t("loginPrompt"))
        Button(onClick = { showAuthDialog = true }) { Text(Translations.t("loginRegister")) }
        if (showAuthDialog) AuthDialog(viewModel.getSyncManager()) { showAuthDialog = false }
        return
    }
    val currentPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    var passwordMessage by remember { mutableStateOf("") }

    Text("${Translations.t("loggedInAs")}: ${uiState.userEmail.orEmpty()}", fontWeight = FontWeight.Bold)
    if (uiState.isSyncing) CircularProgressIndicator()
    if (uiState.syncStatusText.isNotBlank()) Text("${Translations.t("cloudSync")}: ${uiState.syncStatusText}")
    Button(onClick = { viewModel.uploadAllToCloud() }, enabled = !uiState.isSyncing) { Text(Translations.t("uploadToCloud")) }
    OutlinedButton(onClick = { viewModel.pullAllFromCloud() }, enabled = !uiState.isSyncing) { Text(Translations.t("pullFromCloud")) }
    TextButton(onClick = { viewModel.getSyncManager().signOut() }) { Text(Translations.t("logoutBtn")) }
    HorizontalDivider()
    FormField(Translations.t("currentPassword"), currentPassword, isPassword = true)
    FormField(Translations.t("newPassword"), newPassword, isPassword = true)
    FormField(Translations.t("confirmNewPassword"), confirmPassword, isPassword = true)
    if (passwordMessage.isNotEmpty()) Text(passwordMessage)
    Button(onClick = {
        if (newPassword.value != confirmPassword.value) {
            passwordMessage = Translations.t("passwordMismatch")
        } else {
            viewModel.changePassword(currentPassword.value, newPassword.value) { result ->
                passwordMessage = result.fold({ Translations.t("passwordChangedSuccess") }, { it.localizedMessage ?: it.toString() })
            }
        }
    }) { Text(Translations.t("changePasswordBtn")) }
}

/** Sign in (tab 0) or sign up (tab 1); closes itself on success. */
@Composable
private fun AuthDialog(syncManager: FirebaseSyncManager, onDismiss: () -> Unit) {
    val selectedAuthTab = remember { mutableIntStateOf(0) }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            TabRow(selectedTabIndex = selectedAuthTab.intValue) {
                listOf("loginTitle", "signUpTitle").forEachIndexed { index, key ->
                    Tab(selected = selectedAuthTab.intValue == index, onClick = { selectedAuthTab.intValue = index }, text = { Text(Translations.t(key)) })
                }
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                FormField(Translations.t("emailLabel"), email)
                FormField(Translations.t("passwordLabel"), password, isPassword = true)
                if (isLoading.value) CircularProgressIndicator()
                if (errorMessage.value.isNotEmpty()) Text(errorMessage.value, color = alertRed)
            }
        },
        confirmButton = {
            Button(enabled = !isLoading.value, onClick = {
                errorMessage.value = ""
                isLoading.value = true
                scope.launch { authSyncAction(syncManager, selectedAuthTab, email, password, isLoading, onDismiss, errorMessage) }
            }) { Text(Translations.t(if (selectedAuthTab.intValue == 0) "loginBtn" else "signUpBtn")) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(Translations.t("cancel")) } }
    )
}

/** Saves every farm to a JSON file the user picks, or restores farms from one. */
@Composable
private fun BackupPage(uiState: LayerFarmUiState, viewModel: LayerFarmViewModel) {
    var message by remember { mutableStateOf("") }
    val saveLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) viewModel.exportLocalBackup(uri, null) { result ->
            message = result.fold({ Translations.t("backupSaved") }, { it.localizedMessage ?: it.toString() })
        }
    }
    val openLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) viewModel.importLocalBackup(uri) { result ->
            message = result.fold({ "$it ${Translations.t("restoreCompleted")}" }, { it.localizedMessage ?: it.toString() })
        }
    }
    Text("${uiState.farms.size} ${Translations.t("backupRestoreSubtitle")}")
    Button(onClick = { saveLauncher.launch("quail-farm-backup-${DateUtils.getTodayIso()}.json") }) { Text(Translations.t("backupData")) }
    OutlinedButton(onClick = { openLauncher.launch(arrayOf("application/json")) }) { Text(Translations.t("restoreData")) }
    if (message.isNotEmpty()) Text(message)
}
