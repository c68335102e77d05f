/*
 * Holds reusable composable slot lambdas for the home screen's farm controls: a labelled new-farm
 * button body, standalone add, edit and delete icons, and a delete title, warning icon and button
 * labels. Each is one shared lambda value. Its text is looked up through Translations.t each time
 * the lambda composes, not once when the object is created.
 */
package com.garsavex.yannaing.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garsavex.yannaing.ui.theme.primaryIndigo
import com.garsavex.yannaing.util.Translations

internal object HomeScreenSlots {
  /**
   * The RowScope receiver lets this be passed as row-style button content. The icon has no content
   * description because the bold label beside it already names the action.
   */
  internal val newFarmButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = Translations.t("newFarm"),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
  }

  /**
   * This icon stands alone, so it carries the translated label as its content description and
   * takes the indigo tint.
   */
  internal val newFarmIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = Translations.t("newFarm"),
        modifier = Modifier.size(18.dp),
        tint = primaryIndigo,
    )
  }

  /**
   * The tint comes from the theme's onSurfaceVariant, so it follows the active color scheme,
   * unlike the fixed tints below.
   */
  internal val editFarmIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Edit,
        contentDescription = Translations.t("edit"),
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  /**
   * Shares its translation key with deleteFarmTitle and the same fixed color literal as
   * deleteFarmWarningIcon.
   */
  internal val deleteFarmIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = Translations.t("deleteFarmBtn"),
        modifier = Modifier.size(16.dp),
        tint = Color(0xFFD32F2F),
    )
  }

  /**
   * With no size modifier, the icon keeps Icon's default size. A null description leaves it
   * decorative.
   */
  internal val deleteFarmWarningIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Warning,
        contentDescription = null,
        tint = Color(0xFFD32F2F),
    )
  }

  internal val deleteFarmTitle: @Composable () -> Unit = {
    Text(
        text = Translations.t("deleteFarmBtn"),
        fontWeight = FontWeight.Bold,
    )
  }

  /**
   * Both labels take a RowScope receiver, matching button content slots.
   */
  internal val deleteButtonText: @Composable RowScope.() -> Unit = {
    Text(text = Translations.t("delete"))
  }

  internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = Translations.t("cancel"))
  }
}
