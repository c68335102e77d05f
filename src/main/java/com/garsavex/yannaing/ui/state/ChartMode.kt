/*
 * Picks whether a chart groups its data by month or by year.
 */
package com.garsavex.yannaing.ui.state

enum class ChartMode {
    MONTHLY,
    YEARLY
}
