package com.garsavex.yannaing.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.garsavex.yannaing.data.model.ExpenseEntity
import com.garsavex.yannaing.data.model.FeedShopTransEntity
import com.garsavex.yannaing.data.model.SaleEntity
import com.garsavex.yannaing.util.DateUtils
import com.garsavex.yannaing.util.Translations

/**
 * Adds a sale (sale null) or edits one. onSave gets id, ISO date, description, egg count, price
 * per egg, amount, buyer and shop; a blank amount is count × price.
 */
@Composable
fun SaleDialog(
    sale: SaleEntity?,
    onDismiss: () -> Unit,
    onSave: (String?, String, String, Double, Double?, Double, String, String) -> Unit
) {
    val date = remember { mutableStateOf(displayDate(sale?.date)) }
    val desc = remember { mutableStateOf(sale?.desc ?: "") }
    val qty = remember { mutableStateOf(sale?.qty.takeIf { it != 0.0 }.asField()) }
    val price = remember { mutableStateOf(sale?.pricePerEgg.asField()) }
    val amount = remember { mutableStateOf(sale?.amount.asField()) }
    val buyer = remember { mutableStateOf(sale?.buyerName ?: "") }
    val shop = remember { mutableStateOf(sale?.shop ?: "other") }
    FormDialog(Translations.t("eggSaleEntry"), onDismiss, onSave = {
        val count = qty.number() ?: 0.0
        val perEgg = price.number()
        onSave(
            sale?.id, DateUtils.parseFlexibleDateToIso(date.value), desc.value.trim(), count, perEgg,
            amount.number() ?: (count * (perEgg ?: 0.0)), buyer.value.trim(), shop.value
        )
    }) {
        DateField(date)
        FormField(Translations.t("trayOrCountDesc"), desc)
        FormField(Translations.t("quantity"), qty, numeric = true)
        FormField(Translations.t("pricePerViss"), price, numeric = true)
        FormField(Translations.t("totalAmount"), amount, numeric = true)
        FormField(Translations.t("buyerName"), buyer)
        ChoiceRow(listOf("feedshop" to Translations.t("saleToFeedShop"), "other" to Translations.t("regularSaleDirect")), shop)
    }
}

/**
 * Adds an expense (expense null) or edits one. onSave gets id, ISO date, type, name, quantity,
 * unit price, amount, note and shop; a blank amount is quantity × unit price.
 */
@Composable
fun ExpenseDialog(
    expense: ExpenseEntity?,
    onDismiss: () -> Unit,
    onSave: (String?, String, String, String, Double?, Double?, Double, String, String) -> Unit
) {
    val date = remember { mutableStateOf(displayDate(expense?.date)) }
    val type = remember { mutableStateOf(expense?.type?.let { Translations.normalizeExpenseType(it) } ?: "feed") }
    val name = remember { mutableStateOf(expense?.name ?: "") }
    val qty = remember { mutableStateOf(expense?.qty.asField()) }
    val unitPrice = remember { mutableStateOf(expense?.unitPrice.asField()) }
    val amount = remember { mutableStateOf(expense?.amount.asField()) }
    val note = remember { mutableStateOf(expense?.note ?: "") }
    val shop = remember { mutableStateOf(expense?.shop ?: "other") }
    FormDialog(Translations.t("expenseEntry"), onDismiss, onSave = {
        val count = qty.number()
        val each = unitPrice.number()
        onSave(
            expense?.id, DateUtils.parseFlexibleDateToIso(date.value), type.value, name.value.trim(), count, each,
            amount.number() ?: ((count ?: 0.0) * (each ?: 0.0)), note.value.trim(), shop.value
        )
    }) {
        DateField(date)
        ChoiceRow(listOf("feed", "chick", "medicine", "rent", "labor", "other").map { it to Translations.getExpenseCategoryName(it) }, type)
        FormField(Translations.t("itemName"), name)
        FormField(Translations.t("quantity"), qty, numeric = true)
        FormField(Translations.t("unitPrice"), unitPrice, numeric = true)
        FormField(Translations.t("totalAmount"), amount, numeric = true)
        FormField(Translations.t("remarks"), note)
        ChoiceRow(listOf("feedshop" to Translations.t("shopPurchasedFeedShop"), "other" to Translations.t("shopPurchasedOther")), shop)
    }
}

/** Adds or edits a deposit to, or a withdrawal from, the feed shop: onSave(id, date, deposit, withdraw, note). */
@Composable
fun FeedShopTransDialog(
    trans: FeedShopTransEntity?,
    onDismiss: () -> Unit,
    onSave: (String?, String, Double, Double, String) -> Unit
) {
    val date = remember { mutableStateOf(displayDate(trans?.date)) }
    val isDeposit = remember { mutableStateOf(trans == null || trans.deposit > 0) }
    val amount = remember { mutableStateOf((if (trans == null) null else trans.deposit + trans.withdraw).asField()) }
    val note = remember { mutableStateOf(trans?.note ?: "") }
    FormDialog(Translations.t("feedShopTransEntry"), onDismiss, onSave = {
        val value = amount.number() ?: 0.0
        onSave(
            trans?.id, DateUtils.parseFlexibleDateToIso(date.value),
            if (isDeposit.value) value else 0.0, if (isDeposit.value) 0.0 else value, note.value.trim()
        )
    }) {
        DateField(date)
        ChoiceRow(listOf(true to Translations.t("typeDeposit"), false to Translations.t("typeWithdrawal")), isDeposit)
        FormField(Translations.t("amount"), amount, numeric = true)
        FormField(Translations.t("remarks"), note)
    }
}
