/*
 * Renders the feed shop account screen: a card showing the overall outstanding balance, one card
 * per monthly summary, and the dialogs used to add, edit and delete the ledger entries behind
 * those summaries. All data comes from LayerFarmUiState, and every change goes out through the
 * save and delete callbacks, so the screen keeps only UI state such as which month, entry or
 * dialog is open. Tapping a month card opens FeedShopMonthModal. Its edit and delete actions look
 * up the entry by kind and id, then open the matching dialog or the delete confirmation on top of
 * the still-open modal. The sign of a balance picks the colour everywhere: positive means payable
 * (red), negative means receivable (green), zero means settled.
 */
package com.garsavex.yannaing.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FeedShopEntryKind
import com.garsavex.yannaing.data.model.FeedShopLedgerEntry
import com.garsavex.yannaing.data.model.FeedShopMonthlySummary
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.SaleEntity
import com.garsavex.yannaing.ui.components.ExpenseDialog
import com.garsavex.yannaing.ui.components.FeedShopMonthModal
import com.garsavex.yannaing.ui.components.FeedShopTransDialog
import com.garsavex.yannaing.ui.components.SaleDialog
import com.garsavex.yannaing.ui.state.LayerFarmUiState
import com.garsavex.yannaing.ui.theme.alertRed
import com.garsavex.yannaing.ui.theme.alertRedContainer
import com.garsavex.yannaing.ui.theme.emeraldAccent
import com.garsavex.yannaing.ui.theme.emeraldContainer
import com.garsavex.yannaing.ui.theme.primaryIndigo
import com.garsavex.yannaing.ui.theme.primaryIndigoContainer
import com.garsavex.yannaing.util.DateUtils
import com.garsavex.yannaing.util.Translations

/**
 * Stateless screen entry point. The host saves or deletes the data, then supplies a new uiState,
 * and that new state is what refreshes the balance, the month cards and the open modal.
 */
@Composable
fun FeedShopScreen(
    uiState: LayerFarmUiState,
    onSaveTrans: (String?, String, Double, Double, String) -> Unit,
    onSaveSale: (String?, String, String, Double, Double?, Double, String, String) -> Unit,
    onSaveExpense: (String?, String, String, String, Double?, Double?, Double, String, String) -> Unit,
    onDeleteTrans: (String) -> Unit,
    onDeleteSale: (String) -> Unit,
    onDeleteExpense: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both values are read from uiState on every recomposition, so they reflect the latest saved
    // data without any local copy.
    val balance = uiState.feedShopBalance
    val monthlySummaries = uiState.feedShopMonthlySummaries

    // Non-null while the month drilldown modal is shown. The state is held with remember, so it
    // survives recomposition but is reset if the composable leaves composition or the activity is
    // recreated.
    var selectedMonthForModal by remember { mutableStateOf<FeedShopMonthlySummary?>(null) }

    // Each dialog has its own visibility flag, which is separate from the entity being edited. A
    // null entity with the flag set means the dialog opens in add mode.
    var showTransDialog by remember { mutableStateOf(false) }
    var showSaleDialog by remember { mutableStateOf(false) }
    var showExpenseDialog by remember { mutableStateOf(false) }

    // Set only from the modal's edit action and cleared whenever the matching dialog is dismissed
    // or saved, so a later add does not reuse a stale entity.
    var transToEdit by remember { mutableStateOf<FeedShopTransEntity?>(null) }
    var saleToEdit by remember { mutableStateOf<SaleEntity?>(null) }
    var expenseToEdit by remember { mutableStateOf<ExpenseEntity?>(null) }
    // The ledger entry waiting for delete confirmation. The AlertDialog below is shown exactly
    // while this is non-null.
    var itemToDelete by remember { mutableStateOf<FeedShopLedgerEntry?>(null) }

    // The FAB clears transToEdit before opening the dialog, so it always starts a new deposit or
    // withdrawal rather than editing the last one.
    Scaffold(
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    transToEdit = null
                    showTransDialog = true
                },
                containerColor = primaryIndigo,
                contentColor = Color.White,
                shape = CircleShape,
                modifier = Modifier
                    .padding(16.dp)
                    .testTag("feedshop_add_fab")
            ) {
                // The store icon carries a translated description because it is the FAB's only
                // content.
                Icon(Icons.Default.Store, contentDescription = Translations.t("addTrans"))
            }
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Outstanding Balance Summary Card
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surface
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight with fill = false lets the icon and label group shrink when
                            // space is tight, so the amount badge on the right keeps its full
                            // width.
                            Row(
                                modifier = Modifier.weight(1f, fill = false),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // The three-way choice here and in the icon tint matches the sign
                                // convention: a balance of 1 selects alertRedContainer, -1 selects
                                // emeraldContainer, and 0 selects primaryIndigoContainer.
                                Box(
                                    modifier = Modifier
                                        .size(36.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(if (balance > 0) alertRedContainer else if (balance < 0) emeraldContainer else primaryIndigoContainer),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Store,
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp),
                                        tint = if (balance > 0) alertRed else if (balance < 0) emeraldAccent else primaryIndigo
                                    )
                                }
                                Spacer(Modifier.width(8.dp))
                                Column(modifier = Modifier.padding(end = 4.dp)) {
                                    Text(
                                        text = Translations.t("outstandingBalance"),
                                        style = MaterialTheme.typography.titleSmall,
                                        fontWeight = FontWeight.Bold,
                                        color = MaterialTheme.colorScheme.onSurface,
                                        maxLines = 1
                                    )
                                    // The status text is chosen from the same sign test as the
                                    // colours, so the label and the colour always agree.
                                    Text(
                                        text = when {
                                            balance > 0 -> Translations.t("balancePayable")
                                            balance < 0 -> Translations.t("balanceReceivable")
                                            else -> Translations.t("balanceSettled")
                                        },
                                        style = MaterialTheme.typography.labelSmall,
                                        fontWeight = FontWeight.SemiBold,
                                        color = if (balance > 0) alertRed else if (balance < 0) emeraldAccent else MaterialTheme.colorScheme.onSurfaceVariant,
                                        maxLines = 1
                                    )
                                }
                            }

                            // Balance amount badge
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(if (balance > 0) alertRedContainer else if (balance < 0) emeraldContainer else MaterialTheme.colorScheme.surfaceVariant)
                                    .padding(horizontal = 10.dp, vertical = 6.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // An explicit plus sign is added only for a positive balance. Zero
                                // and negative values appear exactly as formatNumber renders them.
                                // softWrap = false with maxLines = 1 keeps the amount on a single
                                // line.
                                Text(
                                    text = "${if (balance > 0) "+" else ""}${DateUtils.formatNumber(balance, 0)} ${Translations.t("mmkUnit")}",
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = if (balance > 0) alertRed else if (balance < 0) emeraldAccent else MaterialTheme.colorScheme.onSurface,
                                    softWrap = false,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }

            // Monthly ledger cards
            if (monthlySummaries.isEmpty()) {
                item {
                    // Shown when there are no monthly summaries
                }
            } else {
                // monthKey is the item key, so it must be unique across monthlySummaries, because
                // LazyColumn rejects duplicate keys. Stable keys also let Compose keep each card's
                // state when months are inserted or reordered.
                items(monthlySummaries, key = { it.monthKey }) { summary ->
                    FeedShopMonthCard(
                        summary = summary,
                        onClick = { selectedMonthForModal = summary }
                    )
                }
            }
        }
    }

    // Drilldown Modal
    val selectedMonth = selectedMonthForModal
    // The local val is a stable copy that Kotlin can smart-cast, since a delegated var cannot be
    // smart-cast to non-null.
    if (selectedMonth != null) {
        // The stored summary is a snapshot from when the card was tapped. Looking it up again by
        // monthKey shows updated totals after an edit or delete. If the month no longer exists,
        // the old snapshot is kept so the modal does not disappear mid-interaction.
        val currentMonthData = monthlySummaries.find { it.monthKey == selectedMonth.monthKey } ?: selectedMonth
        FeedShopMonthModal(
            summary = currentMonthData,
            allEntries = uiState.feedShopLedgerEntries,
            onDismiss = { selectedMonthForModal = null },
            onEditClick = { entry ->
                when (entry.entryKind) {
                    // Deposits and withdrawals both live in feedShopTransactions and share one
                    // dialog. If no record has the entry's id, nothing opens.
                    FeedShopEntryKind.DEPOSIT, FeedShopEntryKind.WITHDRAWAL -> {
                        uiState.feedShopTransactions.find { it.id == entry.id }?.let {
                            transToEdit = it
                            showTransDialog = true
                        }
                    }
                    // Sales and expenses are matched by id against the general sales and expenses
                    // lists, because the ledger merges entries from those sources.
                    FeedShopEntryKind.SALE -> {
                        uiState.sales.find { it.id == entry.id }?.let {
                            saleToEdit = it
                            showSaleDialog = true
                        }
                    }
                    FeedShopEntryKind.EXPENSE -> {
                        uiState.expenses.find { it.id == entry.id }?.let {
                            expenseToEdit = it
                            showExpenseDialog = true
                        }
                    }
                }
            },
            onDeleteClick = { entry -> itemToDelete = entry }
        )
    }

    // Add/Edit Transaction Dialog
    if (showTransDialog) {
        // Save forwards all fields to the host and then closes the dialog. The id is null for a
        // new transaction and the existing id when editing. Dismiss and save both clear
        // transToEdit.
        FeedShopTransDialog(
            trans = transToEdit,
            onDismiss = {
                showTransDialog = false
                transToEdit = null
            },
            onSave = { id, date, deposit, withdraw, note ->
                onSaveTrans(id, date, deposit, withdraw, note)
                showTransDialog = false
                transToEdit = null
            }
        )
    }

    // Edit Sale Dialog
    if (showSaleDialog) {
        // This dialog opens only from the modal's edit action, so saleToEdit is normally set here.
        // The month modal stays open underneath and shows the saved change once uiState updates.
        SaleDialog(
            sale = saleToEdit,
            onDismiss = {
                showSaleDialog = false
                saleToEdit = null
            },
            onSave = { id, date, desc, qty, price, amount, buyer, shop ->
                onSaveSale(id, date, desc, qty, price, amount, buyer, shop)
                showSaleDialog = false
                saleToEdit = null
            }
        )
    }

    // Edit Expense Dialog
    if (showExpenseDialog) {
        // Works the same way as the sale dialog. The nine fields are passed to onSaveExpense
        // unchanged and in the same order.
        ExpenseDialog(
            expense = expenseToEdit,
            onDismiss = {
                showExpenseDialog = false
                expenseToEdit = null
            },
            onSave = { id, date, type, name, qty, price, amount, note, shop ->
                onSaveExpense(id, date, type, name, qty, price, amount, note, shop)
                showExpenseDialog = false
                expenseToEdit = null
            }
        )
    }

    // Deletion Verification Modal
    itemToDelete?.let { entry ->
        AlertDialog(
            onDismissRequest = { itemToDelete = null },
            title = {
                Text(text = Translations.t("confirmDeleteTitle"), fontWeight = FontWeight.Bold)
            },
            text = {
                Text(text = Translations.t("confirmDeleteMsg"))
            },
            confirmButton = {
                Button(
                    onClick = {
                        when (entry.entryKind) {
                            // The delete callback is chosen by entry kind, mirroring the edit
                            // dispatch above. The entry id is passed without checking that the
                            // record still exists.
                            FeedShopEntryKind.DEPOSIT, FeedShopEntryKind.WITHDRAWAL -> onDeleteTrans(entry.id)
                            FeedShopEntryKind.SALE -> onDeleteSale(entry.id)
                            FeedShopEntryKind.EXPENSE -> onDeleteExpense(entry.id)
                        }
                        itemToDelete = null
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = alertRed)
                ) {
                    // itemToDelete is cleared after the callback, which closes the confirmation
                    // whether or not the host deletes anything.
                    Text(Translations.t("delete"))
                }
            },
            dismissButton = {
                TextButton(onClick = { itemToDelete = null }) {
                    // Cancel and an outside tap both only clear itemToDelete, so no delete
                    // callback runs.
                    Text(Translations.t("cancel"))
                }
            }
        )
    }
}

/**
 * Draws one tappable month row with the opening balance, the month's expense and sale totals, the
 * net result and the closing balance. The whole card reports taps through onClick.
 */
@Composable
private fun FeedShopMonthCard(
    summary: FeedShopMonthlySummary,
    onClick: () -> Unit
) {
    // runningBalance is shown as the balance at the end of this month, and it is coloured with the
    // same sign rule as the top card.
    val closingBal = summary.runningBalance

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left Column: Month Header & Metrics
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // formatMonthHeader is told whether English is the current language, so the header
                // follows the active translation.
                Text(
                    text = DateUtils.formatMonthHeader(summary.monthKey, Translations.currentLang == "en"),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1
                )
                Spacer(Modifier.height(3.dp))
                
                // Metrics such as opening balance and deficit under the month title
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(
                        text = "${Translations.t("openingBalance")}: ${DateUtils.formatNumber(summary.openingBalance, 0)} MMK",
                        fontSize = 10.5.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Feed Expenses (deficit shown in red +)
                        if (summary.expensesAmount > 0) {
                            // Shown only when the total is above zero, so a month with no expenses
                            // gets no red figure.
                            Text(
                                text = "+${DateUtils.formatNumber(summary.expensesAmount, 0)}",
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = alertRed
                            )
                        }
                        // Egg Sales (surplus shown in green -)
                        if (summary.eggSalesAmount > 0) {
                            // The minus sign here is a literal prefix, not the number's own sign.
                            // This works because the line is shown only when the total is
                            // positive.
                            Text(
                                text = "-${DateUtils.formatNumber(summary.eggSalesAmount, 0)}",
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = emeraldAccent
                            )
                        }
                    }

                    // The net line appears only if the month has expenses or egg sales. For
                    // example, an operationalNet of 20000 shows "+20,000" in red with the deficit
                    // label, -5000 shows in green with the surplus label, and 0 shows the grey "-"
                    // label.
                    val monthlyNet = summary.operationalNet
                    if (summary.expensesAmount > 0 || summary.eggSalesAmount > 0) {
                        // Only a positive net gets a plus sign. A negative net keeps the sign that
                        // formatNumber produces.
                        val prefix = if (monthlyNet > 0) "+" else ""
                        val statusLabel = when {
                            monthlyNet > 0 -> Translations.t("monthlyDeficit")
                            monthlyNet < 0 -> Translations.t("monthlySurplus")
                            else -> "-"
                        }
                        val colorVal = when {
                            monthlyNet > 0 -> alertRed
                            monthlyNet < 0 -> emeraldAccent
                            else -> MaterialTheme.colorScheme.onSurfaceVariant
                        }
                        
                        Text(
                            text = "${Translations.t("monthlySurplusDeficit")}: $prefix${DateUtils.formatNumber(monthlyNet, 0)} ($statusLabel)",
                            fontSize = 10.5.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = colorVal
                        )
                    }
                }
            }

            // Right Side: closing balance badge and chevron
            Row(
                modifier = Modifier.padding(start = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This badge uses the same colour rule as the top balance card but shows no plus
                // sign, and it writes the unit as a literal instead of the translated mmkUnit.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (closingBal > 0) alertRedContainer else if (closingBal < 0) emeraldContainer else primaryIndigoContainer)
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "${DateUtils.formatNumber(closingBal, 0)} MMK",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = if (closingBal > 0) alertRed else if (closingBal < 0) emeraldAccent else primaryIndigo,
                        softWrap = false,
                        maxLines = 1
                    )
                }
                Spacer(Modifier.width(6.dp))
                // The chevron is decorative, so its description is null. The card's click handler
                // gives the row its action.
                Icon(
                    Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                )
            }
        }
    }
}
