package com.garsavex.yannaing.util

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

/** Dates are stored as ISO "yyyy-MM-dd" and shown as "DD-MM-YYYY". */
object DateUtils {
    private val monthsEn = listOf(
        "January", "February", "March", "April", "May", "June",
        "July", "August", "September", "October", "November", "December"
    )
    private val monthsMy = listOf(
        "ဇန်နဝါရီ", "ဖေဖော်ဝါရီ", "မတ်", "ဧပြီ", "မေ", "ဇွန်",
        "ဇူလိုင်", "ဩဂုတ်", "စက်တင်ဘာ", "အောက်တိုဘာ", "နိုဝင်ဘာ", "ဒီဇင်ဘာ"
    )

    fun getTodayIso(): String = LocalDate.now().toString()

    fun getTodayDDMMYYYY(): String = formatDDMMYYYY(getTodayIso())

    fun addDaysToIso(iso: String, days: Int): String = LocalDate.parse(iso).plusDays(days.toLong()).toString()

    /** Days from start to end; negative when end comes first. */
    fun getDaysDifference(startIso: String, endIso: String): Int =
        ChronoUnit.DAYS.between(LocalDate.parse(startIso), LocalDate.parse(endIso)).toInt()

    /** For example 73 days gives "10 weeks 3 days". */
    fun formatAge(days: Int, isEnglish: Boolean): String {
        val lang = if (isEnglish) "en" else "my"
        return "${days / 7} ${Translations.t("weeks", lang)} ${days % 7} ${Translations.t("days", lang)}"
    }

    /** "2026-08-28" gives "28-08-2026". */
    fun formatDDMMYYYY(iso: String): String {
        val parts = iso.split("-")
        return if (parts.size == 3) "${parts[2]}-${parts[1]}-${parts[0]}" else iso
    }

    /**
     * Reads "28-8-2026", "28/08/2026" or "2026-08-28" as ISO. Text that is no valid date gives
     * today.
     */
    fun parseFlexibleDateToIso(text: String): String {
        val parts = text.trim().split('-', '/', '.').map { it.trim().toIntOrNull() }
        if (parts.size != 3 || parts.any { it == null }) return getTodayIso()
        val (a, b, c) = parts.map { it!! }
        return runCatching {
            (if (a > 31) LocalDate.of(a, b, c) else LocalDate.of(c, b, a)).toString()
        }.getOrElse { getTodayIso() }
    }

    /** "2024-01" gives "January 2024" in English and "2024 ဇန်နဝါရီ" in Burmese. */
    fun formatMonthHeader(month: String, isEnglish: Boolean): String {
        val year = month.take(4)
        val index = month.drop(5).take(2).toIntOrNull()?.minus(1) ?: return month
        val names = if (isEnglish) monthsEn else monthsMy
        val name = names.getOrNull(index) ?: return month
        return if (isEnglish) "$name $year" else "$year $name"
    }

    /** Grouped with commas, for example 1240000.0 with 0 decimals gives "1,240,000". */
    fun formatNumber(value: Double, decimals: Int): String = String.format(Locale.US, "%,.${decimals}f", value)

    /**
     * Reads a sale's description as (trays, eggs): "15ဖာ + 200လုံး" gives (15, 200), "20ဖာ" gives
     * (20, 0) and a bare number counts as trays.
     */
    fun parseSaleDescription(desc: String): Pair<Int, Int> {
        val trays = Regex("""(\d+)\s*(ဖာ|pha)""").find(desc)?.groupValues?.get(1)?.toInt()
        val eggs = Regex("""(\d+)\s*(လုံး|eggs?)""").find(desc)?.groupValues?.get(1)?.toInt()
        if (trays == null && eggs == null) return Pair(desc.trim().toIntOrNull() ?: 0, 0)
        return Pair(trays ?: 0, eggs ?: 0)
    }
}
