package com.garsavex.yannaing.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garsavex.yannaing.data.model.ComputedDailyRecord
import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.SaleEntity
import com.garsavex.yannaing.ui.components.DailyRecordDialog
import com.garsavex.yannaing.ui.components.ExpenseDialog
import com.garsavex.yannaing.ui.components.SaleDialog
import com.garsavex.yannaing.ui.state.LayerFarmUiState
import com.garsavex.yannaing.ui.theme.alertRed
import com.garsavex.yannaing.ui.theme.emeraldAccent
import com.garsavex.yannaing.ui.viewmodel.LayerFarmViewModel
import com.garsavex.yannaing.util.DateUtils
import com.garsavex.yannaing.util.DateUtils.formatNumber
import com.garsavex.yannaing.util.Translations

private val dashboardTabs = listOf("navDailyRecords", "navWeeklyReport", "navFinanceReport", "navFeedShopLedger")

/** The opened farm: daily records, weekly summary, finance and feed shop, one tab each. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FarmDashboardScreen(uiState: LayerFarmUiState, viewModel: LayerFarmViewModel) {
    BackHandler { viewModel.exitFarmDashboard() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(uiState.selectedFarm?.name ?: "", fontWeight = FontWeight.Bold, maxLines = 1) },
                navigationIcon = {
                    IconButton(onClick = { viewModel.exitFarmDashboard() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = Translations.t("back"))
                    }
                }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            ScrollableTabRow(selectedTabIndex = uiState.tab.coerceIn(dashboardTabs.indices), edgePadding = 8.dp) {
                dashboardTabs.forEachIndexed { index, key ->
                    Tab(selected = uiState.tab == index, onClick = { viewModel.setSelectedTab(index) }, text = { Text(Translations.t(key)) })
                }
            }
            when (uiState.tab) {
                0 -> DailyRecordsTab(uiState, viewModel)
                1 -> WeeklySummaryTab(uiState)
                2 -> FinanceTab(uiState, viewModel)
                else -> FeedShopScreen(
                    uiState = uiState,
                    onSaveTrans = viewModel::saveFeedShopTrans,
                    onSaveSale = viewModel::saveSale,
                    onSaveExpense = viewModel::saveExpense,
                    onDeleteTrans = viewModel::deleteFeedShopTrans,
                    onDeleteSale = viewModel::deleteSale,
                    onDeleteExpense = viewModel::deleteExpense
                )
            }
        }
    }
}

@Composable
private fun StatLine(label: String, value: String, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, fontSize = 13.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.SemiBold)
    }
}

@Composable
private fun InfoCard(onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it }) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) { content() }
    }
}

@Composable
private fun ConfirmDeleteDialog(message: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(message) },
        confirmButton = {
            Button(onClick = { onConfirm(); onDismiss() }, colors = ButtonDefaults.buttonColors(containerColor = alertRed)) {
                Text(Translations.t("delete"))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(Translations.t("cancel")) } }
    )
}

private fun LazyListScope.emptyNote(isEmpty: Boolean) {
    if (isEmpty) item { Text(Translations.t("noRecords"), color = MaterialTheme.colorScheme.onSurfaceVariant) }
}

@Composable
private fun DailyRecordsTab(uiState: LayerFarmUiState, viewModel: LayerFarmViewModel) {
    var showDialog by remember { mutableStateOf(false) }
    var recordToEdit by remember { mutableStateOf<DailyRecordEntity?>(null) }
    var recordToDelete by remember { mutableStateOf<DailyRecordEntity?>(null) }
    var confirmClearAll by remember { mutableStateOf(false) }
    val farmId = uiState.selectedFarm?.id

    LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            InfoCard {
                StatLine(Translations.t("population"), "${uiState.profileLiveBirds} ${Translations.t("birdsUnit")}", bold = true)
                StatLine(Translations.t("totalDead"), "${uiState.profileTotalDead}")
                StatLine(Translations.t("deadPercent"), "${formatNumber(uiState.profileMortalityPercent, 2)}%")
                StatLine(Translations.t("todayLife"), uiState.profileFormattedAge)
                HorizontalDivider()
                Text(Translations.t("avgProductionStatsHeader"), fontWeight = FontWeight.Bold, fontSize = 13.sp)
                StatLine(Translations.t("feedIntakePerChicken"), "${formatNumber(uiState.profileAvgFeed30Days, 1)} ${Translations.t("gUnit")}")
                StatLine(Translations.t("eggLayingPercent"), "${formatNumber(uiState.profileAvgHen30Days, 1)}%")
                StatLine(Translations.t("egg300Viss"), formatNumber(uiState.profileAvgViss30Days, 3))
                StatLine(Translations.t("eggsLabel"), formatNumber(uiState.profileTotalEggs30Days.toDouble(), 0))
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { recordToEdit = null; showDialog = true }, Modifier.weight(1f)) { Text(Translations.t("addDailyRecord")) }
                OutlinedButton(onClick = { confirmClearAll = true }, Modifier.weight(1f), enabled = uiState.dailyRecords.isNotEmpty()) {
                    Text("${Translations.t("delete")} (${Translations.t("all")})")
                }
            }
        }
        emptyNote(uiState.dailyRecords.isEmpty())
        items(uiState.dailyRecords.asReversed(), key = { it.entity.farmId + it.entity.date }) { record ->
            DailyRecordRow(record, onClick = { recordToEdit = record.entity; showDialog = true }, onDelete = { recordToDelete = record.entity })
        }
    }

    if (showDialog) {
        DailyRecordDialog(uiState, recordToEdit, onDismiss = { showDialog = false }) { date, feedKg, bagType, dead, goodEggs, badEggs, viss, medicine, note ->
            viewModel.saveDailyRecord(date, feedKg, bagType, dead, goodEggs, badEggs, viss, medicine, note)
            showDialog = false
        }
    }
    recordToDelete?.let { record ->
        ConfirmDeleteDialog("${DateUtils.formatDDMMYYYY(record.date)}\n${Translations.t("confirmDelete")}", { viewModel.deleteDailyRecord(record.farmId, record.date) }) { recordToDelete = null }
    }
    if (confirmClearAll && farmId != null) {
        ConfirmDeleteDialog(Translations.t("confirmDelete"), { viewModel.clearFarmRecords(farmId) }) { confirmClearAll = false }
    }
}

@Composable
private fun DailyRecordRow(record: ComputedDailyRecord, onClick: () -> Unit, onDelete: () -> Unit) {
    val r = record.entity
    InfoCard(onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("${DateUtils.formatDDMMYYYY(r.date)} • ${record.formattedAge}", fontWeight = FontWeight.Bold, fontSize = 13.sp)
                Text(
                    "${Translations.t("population")} ${record.liveBirds} • ${Translations.t("perBirdLabel")} ${formatNumber(record.feedPerBirdGrams, 1)}${Translations.t("gUnit")}" +
                        " • ${Translations.t("eggRateLabel")} ${formatNumber(record.henDayPercent, 1)}% • ${Translations.t("eggsLabel")} ${r.goodEggs + r.badEggs}",
                    fontSize = 12.sp
                )
                if (r.medicine.isNotBlank()) Text("${Translations.t("medicinePrefix")}: ${r.medicine}", fontSize = 11.sp)
                if (r.note.isNotBlank()) Text("${Translations.t("notePrefix")}: ${r.note}", fontSize = 11.sp)
            }
            IconButton(onClick = onDelete) { Icon(Icons.Filled.Delete, contentDescription = Translations.t("delete"), tint = alertRed) }
        }
    }
}

@Composable
private fun WeeklySummaryTab(uiState: LayerFarmUiState) {
    LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        emptyNote(uiState.weeklySummaries.isEmpty())
        items(uiState.weeklySummaries, key = { it.ageWeeks }) { week ->
            InfoCard {
                Text(
                    "${Translations.t("weekNumber")} ${week.ageWeeks} (${DateUtils.formatDDMMYYYY(week.startDate)} - ${DateUtils.formatDDMMYYYY(week.endDate)})",
                    fontWeight = FontWeight.Bold
                )
                StatLine(Translations.t("weeklyEggCount"), formatNumber(week.totalEggs.toDouble(), 0))
                StatLine(Translations.t("weeklyEggPercent"), "${formatNumber(week.avgHenDayPercent, 1)}%")
                StatLine(Translations.t("weeklyTotalDead"), "${week.totalDead}")
                StatLine(Translations.t("weeklyTotalFeed"), "${formatNumber(week.totalFeedKg, 1)} kg")
                StatLine(Translations.t("weeklyFeedPerBird"), "${formatNumber(week.avgFeedPerBirdGrams, 1)} ${Translations.t("gUnit")}")
                StatLine(Translations.t("weeklyTrayViss"), formatNumber(week.avgTrayViss, 3))
            }
        }
    }
}

@Composable
private fun FinanceTab(uiState: LayerFarmUiState, viewModel: LayerFarmViewModel) {
    var showSaleDialog by remember { mutableStateOf(false) }
    var showExpenseDialog by remember { mutableStateOf(false) }
    var saleToEdit by remember { mutableStateOf<SaleEntity?>(null) }
    var expenseToEdit by remember { mutableStateOf<ExpenseEntity?>(null) }
    var toDelete by remember { mutableStateOf<Any?>(null) }
    fun money(value: Double) = "${formatNumber(value, 0)} ${Translations.t("mmkUnit")}"

    LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { saleToEdit = null; showSaleDialog = true }, Modifier.weight(1f)) { Text(Translations.t("eggSaleEntry")) }
                Button(onClick = { expenseToEdit = null; showExpenseDialog = true }, Modifier.weight(1f)) { Text(Translations.t("expenseEntry")) }
            }
        }
        emptyNote(uiState.financeMonthlySummaries.isEmpty())
        items(uiState.financeMonthlySummaries, key = { it.month }) { month ->
            InfoCard {
                Text(DateUtils.formatMonthHeader(month.month, uiState.lang == "en"), fontWeight = FontWeight.Bold)
                StatLine(Translations.t("grossIncome"), money(month.totalRevenue))
                Text(Translations.t("expenseByCategory"), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                listOf(
                    "feed" to month.totalFeedExp, "chick" to month.totalChickExp, "medicine" to month.totalMedExp,
                    "rent" to month.totalRentExp, "labor" to month.totalLaborExp, "other" to month.totalOtherExp
                ).filter { it.second > 0 }.forEach { (type, amount) -> StatLine(Translations.getExpenseCategoryName(type), money(amount)) }
                StatLine(Translations.t("totalExpense"), money(month.totalExpenses))
                StatLine(Translations.t("netProfit"), money(month.profit), bold = true)
                month.sales.forEach { sale ->
                    EntryRow("${DateUtils.formatDDMMYYYY(sale.date)} • ${sale.desc} ${sale.buyerName}", "+${money(sale.amount)}", true,
                        onClick = { saleToEdit = sale; showSaleDialog = true }, onDelete = { toDelete = sale })
                }
                month.expenses.forEach { expense ->
                    EntryRow("${DateUtils.formatDDMMYYYY(expense.date)} • ${Translations.getExpenseCategoryName(expense.type)} ${expense.name}", "-${money(expense.amount)}", false,
                        onClick = { expenseToEdit = expense; showExpenseDialog = true }, onDelete = { toDelete = expense })
                }
            }
        }
    }

    if (showSaleDialog) {
        SaleDialog(saleToEdit, onDismiss = { showSaleDialog = false }) { id, date, desc, qty, price, amount, buyer, shop ->
            viewModel.saveSale(id, date, desc, qty, price, amount, buyer, shop)
            showSaleDialog = false
        }
    }
    if (showExpenseDialog) {
        ExpenseDialog(expenseToEdit, onDismiss = { showExpenseDialog = false }) { id, date, type, name, qty, price, amount, note, shop ->
            viewModel.saveExpense(id, date, type, name, qty, price, amount, note, shop)
            showExpenseDialog = false
        }
    }
    toDelete?.let { item ->
        ConfirmDeleteDialog(Translations.t("confirmDelete"), {
            when (item) {
                is SaleEntity -> viewModel.deleteSale(item.id)
                is ExpenseEntity -> viewModel.deleteExpense(item.id)
            }
        }) { toDelete = null }
    }
}

@Composable
private fun EntryRow(label: String, amount: String, isIncome: Boolean, onClick: () -> Unit, onDelete: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Text(label, fontSize = 12.sp, modifier = Modifier.weight(1f))
        Text(amount, fontSize = 12.sp, color = if (isIncome) emeraldAccent else alertRed)
        IconButton(onClick = onDelete) { Icon(Icons.Filled.Delete, contentDescription = Translations.t("delete"), tint = alertRed) }
    }
}
