/*
 * Turns one farm's raw daily records, egg sales, expenses and feed shop deposits and withdrawals
 * into the single [LayerFarmUiState] snapshot. Daily records are sorted by date and walked once to
 * carry a running dead-bird count, from which live birds, feed per bird, hen-day percent and age
 * come. Those computed rows are then grouped into weekly summaries, whose average viss fills empty
 * days. Sales and expenses are bucketed into monthly finance totals, and the feed shop rows become
 * a running-balance ledger plus month-by-month carried balances. Recent-record profile figures and
 * the settings and auth fields are copied into the result unchanged.
 */
package com.garsavex.yannaing.ui.viewmodel

import com.garsavex.yannaing.data.model.ComputedDailyRecord
import com.garsavex.yannaing.data.model.FarmEntity
import com.garsavex.yannaing.data.model.FeedShopEntryKind
import com.garsavex.yannaing.data.model.FeedShopLedgerEntry
import com.garsavex.yannaing.data.model.FeedShopMonthlySummary
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.FinanceMonthSummary
import com.garsavex.yannaing.data.model.WeeklySummary
import com.garsavex.yannaing.ui.state.LayerFarmUiState
import com.garsavex.yannaing.util.DateUtils
import com.garsavex.yannaing.util.Translations

/**
 * Builds the single-farm UI snapshot [LayerFarmUiState] from the farm selection, farm data,
 * feed shop transactions, settings and auth/sync state.
 */
internal suspend fun buildLayerFarmUiState(
    farmPair: Pair<List<FarmEntity>, String?>,
    farmData: FarmCombinedData,
    feedShopTrans: List<FeedShopTransEntity>,
    settings: SettingsState,
    authSync: AuthSyncState
): LayerFarmUiState {
    // The selected id may not match any farm, for example after that farm is deleted; the first
    // farm is then used, and selectedFarm is null only when the list is empty.
    val (farms, selectedId) = farmPair
    val selectedFarm = farms.find { it.id == selectedId } ?: farms.firstOrNull()

    val rawRecords = farmData.records
    val rawSales = farmData.sales
    val rawExpenses = farmData.expenses

    val lang = settings.lang
    val tab = settings.selectedTab
    val chartMode = settings.chartMode
    val chartYear = settings.chartYear
    val chartMonth = settings.chartMonth
    val isDarkMode = settings.isDarkMode
    val isInsideFarmDashboard = settings.isInside

    // Order ASC to compute dead bird cumulative correctly
    val sortedRecords = rawRecords.sortedBy { it.date }

    // Compute Daily Record metrics
    val tempComputedList = mutableListOf<ComputedDailyRecord>()
    var cumulativeDead = 0
    // With no farm, age and flock size fall back to 1000 birds, today's date and age day 1, so the
    // calculations below still run and never divide by zero.
    val initialBirds = selectedFarm?.initialBirds ?: 1000

    val startDate = selectedFarm?.startDate ?: DateUtils.getTodayIso()
    val startAgeDays = selectedFarm?.startAgeDays ?: 1

    // This only works in ascending date order, because each record's live birds subtract every
    // death up to and including that day; for example, 1000 birds with 3 and then 2 dead give 997
    // and then 995.
    sortedRecords.forEach { r ->
        cumulativeDead += r.deadBirds
        // Clamped so that recording more deaths than the flock holds gives zero live birds, never
        // a negative count.
        val liveBirds = (initialBirds - cumulativeDead).coerceAtLeast(0)
        // A positive entered total wins; otherwise good plus bad eggs stand in, so 0 total with
        // 900 good and 20 bad counts as 920.
        val totalEggs = if (r.totalEggs > 0) r.totalEggs else (r.goodEggs + r.badEggs)

        // Grams per live bird: 110 kg for 1000 birds gives 110000 / 1000 = 110 g. With no live
        // birds, this and hen-day percent are 0 rather than a division by zero.
        val feedPerBirdGrams = if (liveBirds > 0) (r.feedKg * 1000.0) / liveBirds else 0.0
        val henDayPercent = if (liveBirds > 0) (totalEggs.toDouble() / liveBirds) * 100.0 else 0.0
        val computedViss = totalEggs.toDouble() / 1000.0

        // Age on the record's date is the farm's starting age plus the days since its start date,
        // so start age 1 and 13 days later give day 14, which is week 2.
        val diffDays = DateUtils.getDaysDifference(startDate, r.date)
        val currentAgeDays = startAgeDays + diffDays
        // Integer division puts ages 0 to 6 into week 0, which the clamp moves into week 1, so
        // week 1 can hold up to 13 days of records.
        val ageWeeks = (currentAgeDays / 7).coerceAtLeast(1)
        val formattedAge = DateUtils.formatAge(currentAgeDays, isEnglish = (lang == "en"))

        tempComputedList.add(
            ComputedDailyRecord(
                entity = r,
                cumulativeDead = cumulativeDead,
                liveBirds = liveBirds,
                feedPerBirdGrams = feedPerBirdGrams,
                henDayPercent = henDayPercent,
                trayViss = computedViss,
                trayKg = 0.0,
                currentAgeDays = currentAgeDays,
                ageWeeks = ageWeeks,
                formattedAge = formattedAge,
                diffDays = diffDays
            )
        )
    }

    // Weekly Summaries Aggregation
    data class ParsedSaleData(val date: String, val qty: Double, val binViss: Int)
    // Each sale is parsed once here, not inside every week's loop. A positive qty is taken as the
    // count; otherwise the description's pair is combined as first × 1000 + second, so 2 and 350
    // give 2350.
    val preParsedSales = rawSales.map { sale ->
        val traysAndEggs = DateUtils.parseSaleDescription(sale.desc)
        val totalBins = (traysAndEggs.first * 1000.0).toInt() + traysAndEggs.second
        val effectiveBinViss = if (sale.qty > 0) sale.qty.toInt() else totalBins
        ParsedSaleData(sale.date, sale.qty, effectiveBinViss)
    }

    // groupBy keeps the ascending date order of the computed list inside each week. Every group
    // has at least one record, so first() and last() below are safe to call.
    val groupedByWeeks = tempComputedList.groupBy { it.ageWeeks }
    val weekAvgTrayMap = mutableMapOf<Int, Double>()
    val weeklySummaries = groupedByWeeks.map { (weekIdx, recs) ->
        val sorted = recs.sortedBy { it.entity.date }
        val startOfWeek = sorted.first().entity.date
        val endOfWeek = sorted.last().entity.date

        // Calendar start of the week counted from the farm's start date: week 2 with start age 1
        // begins 2 × 7 − 1 = 13 days after the start date, clamped to day 0 for early weeks.
        val weekStartIso = DateUtils.addDaysToIso(startDate, (weekIdx * 7 - startAgeDays).coerceAtLeast(0))
        val weekEndIso = DateUtils.addDaysToIso(weekStartIso, 6)
        val filterStart = minOf(startOfWeek, weekStartIso)
        val filterEnd = maxOf(endOfWeek, weekEndIso)

        var totalBinViss = 0
        preParsedSales.forEach { sale ->
            if ((sale.date >= startOfWeek && sale.date <= endOfWeek) ||
                (sale.date >= filterStart && sale.date <= filterEnd)) {
                totalBinViss += sale.binViss
            }
        }

        // Takes the larger of the entered total and good plus bad, in thousands, so 1200 eggs give
        // 1.2. This value is kept per week so that the patch step below can reuse it.
        val eggsList = sorted.map { rec ->
            rec.entity.totalEggs.coerceAtLeast(rec.entity.goodEggs + rec.entity.badEggs) / 1000.0
        }
        val avgViss = if (eggsList.isNotEmpty()) eggsList.average() else 0.0
        // The list is re-sorted newest week first for display, after the average for each week has
        // been stored.
        weekAvgTrayMap[weekIdx] = avgViss

        WeeklySummary(
            weekIdx,
            startOfWeek,
            endOfWeek,
            sorted.size,
            sorted.map { it.liveBirds.toDouble() }.average(),
            sorted.sumOf { it.entity.deadBirds },
            sorted.sumOf { it.entity.feedKg },
            sorted.map { it.feedPerBirdGrams }.average(),
            sorted.sumOf { if (it.entity.totalEggs > 0) it.entity.totalEggs else (it.entity.goodEggs + it.entity.badEggs) },
            sorted.sumOf { it.entity.goodEggs },
            sorted.sumOf { it.entity.badEggs },
            sorted.map { it.henDayPercent }.average(),
            0.0,
            avgViss,
            0.0,
            0.0
        )
    }.sortedByDescending { it.ageWeeks }

    // Fill records without tray viss with their week's average
    val patchedComputedList = tempComputedList.map { rec ->
        if (rec.trayViss == 0.0) {
            // Only rows with zero viss, which means a zero egg count, are replaced. They get their
            // week's average and a kg value scaled from it. A week whose average is also zero
            // leaves the row unchanged.
            val injectedVal = weekAvgTrayMap[rec.ageWeeks] ?: 0.0
            if (injectedVal > 0) {
                rec.copy(trayViss = injectedVal, trayKg = injectedVal * 1.63293)
            } else {
                rec
            }
        } else {
            rec
        }
    }



    // Monthly Finance Summaries
    val incomeMonths = rawSales.map { it.date.take(7) }
    // Month keys are the first seven characters of each date, and string sorting on them is
    // chronological only for year-first dates. Months with only sales or only expenses still get a
    // summary.
    val expenseMonths = rawExpenses.map { it.date.take(7) }
    val allDistinctMonths = (incomeMonths + expenseMonths).distinct().sortedDescending()

    // Every month rescans the full sales and expense lists, so the cost grows with months × rows.
    val financeMonthlySummaries = allDistinctMonths.map { month ->
        val monthSales = rawSales.filter { it.date.startsWith(month) }
        val monthExpenses = rawExpenses.filter { it.date.startsWith(month) }

        val totalRev = monthSales.sumOf { it.amount }

        // Uses the same rule as the weekly parse: a positive qty, otherwise the parsed description
        // pair as first × 1000 + second. Dividing by 1000 then turns 2350 into 2.35 viss.
        val totalBinViss = monthSales.sumOf { sale ->
            if (sale.qty > 0) sale.qty.toInt()
            else (DateUtils.parseSaleDescription(sale.desc).let { (it.first * 1000.0).toInt() + it.second })
        }
        val totalQtyViss = totalBinViss.toDouble() / 1000.0

        // Types are normalised before matching, so types stored in either language land in the
        // same category. Expenses whose normalised type matches none of the six keys still count
        // in totalExp, so the categories can sum to less than the total.
        val feedExp = monthExpenses.filter { Translations.normalizeExpenseType(it.type) == "feed" }.sumOf { it.amount }
        val chickExp = monthExpenses.filter { Translations.normalizeExpenseType(it.type) == "chick" }.sumOf { it.amount }
        val medExp = monthExpenses.filter { Translations.normalizeExpenseType(it.type) == "medicine" }.sumOf { it.amount }
        val rentExp = monthExpenses.filter { Translations.normalizeExpenseType(it.type) == "rent" }.sumOf { it.amount }
        val laborExp = monthExpenses.filter { Translations.normalizeExpenseType(it.type) == "labor" }.sumOf { it.amount }
        val otherExp = monthExpenses.filter { Translations.normalizeExpenseType(it.type) == "other" }.sumOf { it.amount }
        val totalExp = monthExpenses.sumOf { it.amount }

        FinanceMonthSummary(
            month = month,
            totalSaleViss = totalQtyViss,
            totalSaleBins = 0,
            totalSaleBinQty = totalBinViss,
            totalRevenue = totalRev,
            totalCogs = 0.0,
            totalFeedExp = feedExp,
            totalChickExp = chickExp,
            totalMedExp = medExp,
            totalRentExp = rentExp,
            totalLaborExp = laborExp,
            totalOtherExp = otherExp,
            totalExpenses = totalExp,
            profit = totalRev - totalExp,
            sales = monthSales,
            expenses = monthExpenses
        )
    }

    // Feed Shop Calculations
    // Feed Shop Ledger
    val shopSales = rawSales.filter { it.shop == "feedshop" }
    // Only rows tagged with the feedshop shop value take part in the ledger, the shop totals and
    // the monthly shop summaries.
    val shopExpenses = rawExpenses.filter { it.shop == "feedshop" }

    val rawLedgerItems = mutableListOf<FeedShopLedgerEntry>()

    // Each shop sale becomes a money-in entry; the per-egg price is appended only when it is set
    // and positive.
    shopSales.forEach { s ->
        val pricePerEggStr = if ((s.pricePerEgg ?: 0.0) > 0.0) " @ ${DateUtils.formatNumber(s.pricePerEgg!!, 2)}/လုံး" else ""
        rawLedgerItems.add(
            FeedShopLedgerEntry(
                id = s.id,
                date = s.date,
                type = "ဥအရောင်း (Egg Sale)",
                description = "${s.desc} • ${DateUtils.formatNumber(s.qty, 0)} လုံး$pricePerEggStr",
                amountIn = s.amount,
                amountOut = 0.0,
                balanceAfter = 0.0,
                entryKind = FeedShopEntryKind.SALE
            )
        )
    }
    // Expense categories here match the raw type with no normalisation, so any unmatched type is
    // shown as misc.
    shopExpenses.forEach { e ->
        val cat = when (e.type) {
            "feed" -> Translations.t("expCatFeed")
            "chick" -> Translations.t("expCatChick")
            "medicine" -> "ဆေးဖိုး (Med)"
            "rent" -> "ခြံငှားခ (Rent)"
            "labor" -> "လုပ်အားခ (Labor)"
            else -> "အထွေထွေ (Misc)"
        }

        // The quantity × unit price suffix is shown only when both values are present.
        val stockQtyStr = if (e.qty != null && e.unitPrice != null) {
            " (${DateUtils.formatNumber(e.qty, 1)} × ${DateUtils.formatNumber(e.unitPrice, 0)})"
        } else ""

        rawLedgerItems.add(
            FeedShopLedgerEntry(
                id = e.id,
                date = e.date,
                type = cat,
                description = "${if (e.name.isNotBlank()) e.name else e.note}$stockQtyStr",
                amountIn = 0.0,
                amountOut = e.amount,
                balanceAfter = 0.0,
                entryKind = FeedShopEntryKind.EXPENSE
            )
        )
    }
    // A single transaction that has both a deposit and a withdrawal gives two ledger entries that
    // share the same id.
    feedShopTrans.forEach { t ->
        if (t.deposit > 0) {
            rawLedgerItems.add(
                FeedShopLedgerEntry(
                    id = t.id,
                    date = t.date,
                    type = "သွင်းငွေ (Deposit)",
                    description = if (t.note.isNotBlank()) t.note else Translations.t("feedShopDeposit"),
                    amountIn = t.deposit,
                    amountOut = 0.0,
                    balanceAfter = 0.0,
                    entryKind = FeedShopEntryKind.DEPOSIT
                )
            )
        }
        if (t.withdraw > 0) {
            rawLedgerItems.add(
                FeedShopLedgerEntry(
                    id = t.id,
                    date = t.date,
                    type = "ထုတ်ငွေ (Withdrawal)",
                    description = if (t.note.isNotBlank()) t.note else "ဆိုင်မှ ထုတ်ငွေ",
                    amountIn = 0.0,
                    amountOut = t.withdraw,
                    balanceAfter = 0.0,
                    entryKind = FeedShopEntryKind.WITHDRAWAL
                )
            )
        }
    }

    // Sorting by date and then id gives a stable oldest-first order for the running sum. The
    // result is then reversed, so the newest entry is shown first with its balance already
    // computed.
    val sortedLedger = rawLedgerItems.sortedWith(compareBy({ it.date }, { it.id }))
    var runningBalance = 0.0
    // The balance grows with money out and shrinks with money in: an expense of 5000 followed by a
    // deposit of 2000 shows 5000 and then 3000.
    val ledgerListWithBalance = sortedLedger.map { item ->
        runningBalance += (item.amountOut - item.amountIn)
        item.copy(balanceAfter = runningBalance)
    }.reversed()

    val totalExpenses = shopExpenses.sumOf { it.amount }
    val totalSales = shopSales.sumOf { it.amount }
    val totalDeposits = feedShopTrans.sumOf { it.deposit }
    val totalWithdrawals = feedShopTrans.sumOf { it.withdraw }

    // Follows the same sign as the ledger, so it equals the balance of the newest ledger entry:
    // expenses 8000 and withdrawals 1000 against sales 5000 and deposits 2000 give 2000.
    val feedBalance = totalExpenses + totalWithdrawals - (totalSales + totalDeposits)

    // Sorted oldest first so the carried balance builds up in order; the finished list is
    // re-sorted newest first.
    val shopMonths = (shopSales.map { it.date.take(7) } + shopExpenses.map { it.date.take(7) } + feedShopTrans.map { it.date.take(7) }).distinct().sorted()
    var carriedBalance = 0.0
    val feedShopMonthlySummaries = shopMonths.map { month ->
        val mSales = shopSales.filter { it.date.startsWith(month) }
        val mExpenses = shopExpenses.filter { it.date.startsWith(month) }
        val mTrans = feedShopTrans.filter { it.date.startsWith(month) }

        val salesAmt = mSales.sumOf { it.amount }
        val salesCount = 0.0
        // Unlike the finance totals, a missing qty here is parsed as first + second / 1000
        // directly in viss, so 2 and 350 give 2.35.
        val salesViss = mSales.sumOf { s ->
            if (s.qty > 0) (s.qty / 1000.0) else {
                val parsed = DateUtils.parseSaleDescription(s.desc)
                parsed.first.toDouble() + (parsed.second / 1000.0)
            }
        }
        val expensesAmt = mExpenses.sumOf { it.amount }
        val depAmt = mTrans.sumOf { it.deposit }
        val drawAmt = mTrans.sumOf { it.withdraw }

        // Opening balance is the sum of all earlier months' net flow: opening 1000 with expenses
        // 3000 and sales 2500 gives a net flow of 500 and a closing balance of 1500.
        val openingBal = carriedBalance
        val moneyIn = expensesAmt + drawAmt
        val moneyOut = salesAmt + depAmt
        val netFlow = moneyIn - moneyOut

        carriedBalance += netFlow

        FeedShopMonthlySummary(
            month,
            salesAmt,
            salesViss,
            salesCount,
            expensesAmt,
            depAmt,
            drawAmt,
            netFlow,
            carriedBalance,
            openingBal,
            expensesAmt - salesAmt
        )
    }.sortedByDescending { it.monthKey }

    // Calculate Profile Stats
    val latestComputed = patchedComputedList.lastOrNull()
    // The last computed row is the latest date, because the list is still in ascending order. With
    // no records, live birds fall back to the initial flock size.
    val liveBirds = latestComputed?.liveBirds ?: initialBirds
    val totalDead = patchedComputedList.sumOf { it.entity.deadBirds }
    // Mortality compares the deaths to the starting flock, so 25 dead out of 1000 gives 2.5%.
    val mortalityPct = if (initialBirds > 0) (totalDead.toDouble() / initialBirds) * 100.0 else 0.0

    // Active farm's current age
    val formattedAge = selectedFarm?.let {
        // Profile age is measured up to today, not to the latest record, so it keeps rising on
        // days with no entries.
        val nowIso = DateUtils.getTodayIso()
        val diffDays = DateUtils.getDaysDifference(it.startDate, nowIso)
        DateUtils.formatAge(it.startAgeDays + diffDays, isEnglish = (lang == "en"))
    } ?: "-"

    // These are the last 30 records, not the last 30 calendar days; any gaps between dates make
    // the window span longer.
    val last30 = patchedComputedList.takeLast(30)
    val avgFeed30 = if (last30.isNotEmpty()) last30.map { it.feedPerBirdGrams }.average() else 0.0
    val avgHen30 = if (last30.isNotEmpty()) last30.map { it.henDayPercent }.average() else 0.0
    // Rows still at zero viss after patching are left out, so they do not pull the average down.
    val avgViss30FromRecords = if (last30.isNotEmpty()) {
        val vals = last30.filter { it.trayViss > 0 }.map { it.trayViss }
        if (vals.isNotEmpty()) vals.average() else 0.0
    } else 0.0
    // Sums only the entered totals, without the good-plus-bad fallback used elsewhere.
    val totalEggs30 = last30.sumOf { it.entity.totalEggs }

    return LayerFarmUiState(
        farms = farms,
        selectedFarmId = selectedFarm?.id,
        selectedFarm = selectedFarm,
        dailyRecords = patchedComputedList,
        weeklySummaries = weeklySummaries,
        sales = rawSales,
        expenses = rawExpenses,
        feedShopTransactions = feedShopTrans,
        financeMonthlySummaries = financeMonthlySummaries,
        feedShopLedgerEntries = ledgerListWithBalance,
        feedShopMonthlySummaries = feedShopMonthlySummaries,
        lang = lang,
        tab = tab,
        chartMode = chartMode,
        chartYear = chartYear,
        chartMonth = chartMonth,
        profileLiveBirds = liveBirds,
        profileTotalDead = totalDead,
        profileMortalityPercent = mortalityPct,
        profileFormattedAge = formattedAge,
        profileAvgFeed30Days = avgFeed30,
        profileAvgHen30Days = avgHen30,
        profileAvgViss30Days = avgViss30FromRecords,
        profileTotalEggs30Days = totalEggs30,
        profileTotalViss30Days = 0.0,
        feedShopBalance = feedBalance,
        feedShopTotalExpenses = totalExpenses,
        feedShopTotalSales = totalSales,
        feedShopTotalDeposits = totalDeposits,
        feedShopTotalWithdrawals = totalWithdrawals,
        userEmail = authSync.currentUser?.email,
        isUserLoggedIn = authSync.currentUser != null,
        syncStatusText = authSync.syncStatus,
        isSyncing = authSync.isSyncing,
        isDarkMode = isDarkMode,
        isInsideFarmDashboard = isInsideFarmDashboard
    )
}
