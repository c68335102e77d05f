/*
 * Checks DateUtils on typed dates, day arithmetic, display formats and the counts read from sale
 * descriptions.
 */
package com.garsavex.yannaing.util

import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilsTest {
    /**
     * Day-first input with one-digit parts, slashes or padding becomes ISO, while an impossible
     * date such as 31 February and plain words fall back to today instead of failing.
     */
    @Test fun parsesTypedDatesAndFallsBackToToday() {
        assertEquals("2026-08-28", DateUtils.parseFlexibleDateToIso("28-8-2026"))
        assertEquals("2026-08-05", DateUtils.parseFlexibleDateToIso(" 05/08/2026 "))
        assertEquals("2026-08-28", DateUtils.parseFlexibleDateToIso("2026-08-28"))
        assertEquals(DateUtils.getTodayIso(), DateUtils.parseFlexibleDateToIso("31-02-2026"))
        assertEquals(DateUtils.getTodayIso(), DateUtils.parseFlexibleDateToIso("yesterday"))
    }

    /**
     * 2024 is a leap year, so February 28 plus two days is March 1 and the year has 366 days; the
     * difference is the second date minus the first, so it can be negative.
     */
    @Test fun countsDaysAcrossMonthsAndLeapYears() {
        assertEquals("2024-03-01", DateUtils.addDaysToIso("2024-02-28", 2))
        assertEquals(366, DateUtils.getDaysDifference("2024-01-01", "2025-01-01"))
        assertEquals(-3, DateUtils.getDaysDifference("2024-01-04", "2024-01-01"))
    }

    @Test fun formatsDatesAgesMonthsAndNumbers() {
        assertEquals("28-08-2026", DateUtils.formatDDMMYYYY("2026-08-28"))
        // Worked: 73 days is 10 weeks and 3 days.
        assertEquals("10 weeks 3 days", DateUtils.formatAge(73, isEnglish = true))
        assertEquals("10 ပတ် 3 ရက်", DateUtils.formatAge(73, isEnglish = false))
        assertEquals("January 2024", DateUtils.formatMonthHeader("2024-01", true))
        assertEquals("2024 ဒီဇင်ဘာ", DateUtils.formatMonthHeader("2024-12", false))
        // A month that cannot exist comes back unchanged.
        assertEquals("2024-13", DateUtils.formatMonthHeader("2024-13", true))
        assertEquals("1,240,000", DateUtils.formatNumber(1240000.0, 0))
        assertEquals("-12.35", DateUtils.formatNumber(-12.345, 2))
    }

    /**
     * A bare number counts as trays, and unrecognised text gives 0 to 0.
     */
    @Test fun readsTraysAndEggsFromASaleDescription() {
        assertEquals(15 to 200, DateUtils.parseSaleDescription("15ဖာ + 200လုံး"))
        assertEquals(20 to 0, DateUtils.parseSaleDescription("20ဖာ"))
        assertEquals(0 to 350, DateUtils.parseSaleDescription("350 eggs"))
        assertEquals(12 to 0, DateUtils.parseSaleDescription("12"))
        assertEquals(0 to 0, DateUtils.parseSaleDescription("mixed lot"))
    }
}
