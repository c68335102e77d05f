/*
 * Names each page the settings screen can show, one constant per page.
 */
package com.garsavex.yannaing.ui.screens

enum class SettingsSubScreen {
    MAIN,
    ACCOUNT,
    LANGUAGE,
    THEME,
    USER_MANUAL,
    BACKUP_RESTORE
}
