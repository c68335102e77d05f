/*
 * Holds one selectable span of weeks, with its id and display title.
 */
package com.garsavex.yannaing.ui.components

data class WeekRangeOption(
    val id: String,
    val title: String,
    val startWeek: Int,
    val endWeek: Int
)
