/*
 * Shows a full-width Compose dialog for one day's farm record: date, feed, dead birds, good and
 * bad eggs, medicine and note. It starts blank, or prefilled from an existing DailyRecordEntity
 * when one is passed. Every input is held as remembered string state, and numbers are parsed again
 * on each recomposition, with empty or invalid text counting as zero. The bag and kilogram feed
 * fields are linked through a per-bag factor chosen by bagType, so editing either one rewrites the
 * other, and toggling the bag type recalculates the bag count from the kilograms. Save turns the
 * typed date into ISO form through DateUtils.parseFlexibleDateToIso and passes the parsed values
 * to onSave, while a separate DatePickerDialog writes a DD-MM-YYYY string back into the date
 * field.
 */
package com.garsavex.yannaing.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Egg
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.garsavex.yannaing.data.model.DailyRecordEntity
import com.garsavex.yannaing.ui.state.LayerFarmUiState
import com.garsavex.yannaing.ui.theme.alertRed
import com.garsavex.yannaing.ui.theme.primaryIndigo
import com.garsavex.yannaing.ui.theme.primaryIndigoContainer
import com.garsavex.yannaing.util.DateUtils
import com.garsavex.yannaing.util.Translations

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Every remember below has no key, so the prefill from recordToEdit happens only when the dialog
 * first enters composition. Passing a different record while the dialog stays shown leaves the
 * fields holding the earlier values.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DailyRecordDialog(
    uiState: LayerFarmUiState,
    recordToEdit: DailyRecordEntity? = null,
    onDismiss: () -> Unit,
    onSave: (date: String, feedKg: Double, bagType: String, deadBirds: Int, goodEggs: Int, badEggs: Int, viss: Double, medicine: String, note: String) -> Unit
) {
    // With no selected farm, nothing is composed, neither the dialog nor the date picker, and none
    // of the callbacks can fire.
    if (uiState.selectedFarm == null) return

    // An edited record shows its stored date reformatted by DateUtils.formatDDMMYYYY, and a new
    // record starts at today's date in the same DD-MM-YYYY text form.
    var dateStr by remember { mutableStateOf(if (recordToEdit != null) DateUtils.formatDDMMYYYY(recordToEdit.date) else DateUtils.getTodayDDMMYYYY()) }
    // When there is no record, or the stored bag type is null, the bag type defaults to "50".
    var bagType by remember { mutableStateOf(recordToEdit?.feedBagType ?: "50") }
    
    // Auto bag converter calculation
    val initialFeedBags = if (recordToEdit != null && recordToEdit.feedKg > 0.0) {
        // The factor is 40.82325 kg per bag only for "25" and 50.0 for any other stored type.
        // Example: 100 kg with "50" gives 2.00, which shows as "2"; with "25" it gives 100 /
        // 40.82325 = 2.4496…, which shows as "2.45".
        val assumedBagKg = if (recordToEdit.feedBagType == "25") 40.82325 else 50.0
        String.format(Locale.US, "%.2f", (recordToEdit.feedKg / assumedBagKg)).removeSuffix(".00")
    } else {
        ""
    }
    // Zero or negative stored feed shows an empty field instead of "0". It still saves as 0.0,
    // because empty text parses to the fallback.
    val initialFeedKg = if (recordToEdit != null && recordToEdit.feedKg > 0.0) {
        String.format(Locale.US, "%.2f", recordToEdit.feedKg).removeSuffix(".00")
    } else {
        ""
    }

    var feedBagsStr by remember { mutableStateOf(initialFeedBags) }
    var feedKgStr by remember { mutableStateOf(initialFeedKg) }
    // Zero dead birds shows as empty. Saving parses empty back to 0, so the stored value
    // round-trips unchanged.
    var deadStr by remember { mutableStateOf(if (recordToEdit != null && recordToEdit.deadBirds > 0) recordToEdit.deadBirds.toString() else "") }
    
    // Prefer goodEggs, fall back to totalEggs
    val initialGoodEggs = if (recordToEdit != null && recordToEdit.goodEggs > 0) {
        recordToEdit.goodEggs.toString()
    } else if (recordToEdit != null && recordToEdit.totalEggs > 0) {
        recordToEdit.totalEggs.toString()
    } else {
        ""
    }
    var goodEggsStr by remember { mutableStateOf(initialGoodEggs) }
    var badEggsStr by remember { mutableStateOf(if (recordToEdit != null && recordToEdit.badEggs > 0) recordToEdit.badEggs.toString() else "") }
    // A null stored medicine or note becomes an empty string, so the trimmed values sent to onSave
    // are never null.
    var medicineStr by remember { mutableStateOf(recordToEdit?.medicine ?: "") }
    var noteStr by remember { mutableStateOf(recordToEdit?.note ?: "") }

    // This flag alone controls whether the DatePickerDialog at the end of this function is
    // composed.
    var showDatePicker by remember { mutableStateOf(false) }
    // Only the save handler sets this, and only when the date is blank. The Text further down
    // renders it whenever it is non-null.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // This is recomputed from the current bagType on every recomposition, and the two feed field
    // handlers capture the value from the composition that built them.
    val bagKg = if (bagType == "25") 40.82325 else 50.0
    // Only the kilogram text is saved, and the bag count is for display only. Text such as "1,5"
    // fails to parse and is saved silently as 0.0.
    val feedKg = feedKgStr.toDoubleOrNull() ?: 0.0
    // toIntOrNull accepts a leading minus, so "-3" parses and is passed on as -3. Nothing here
    // rejects negative counts.
    val dead = deadStr.toIntOrNull() ?: 0
    val goodEggs = goodEggsStr.toIntOrNull() ?: 0
    val badEggs = badEggsStr.toIntOrNull() ?: 0

    // Back press or a tap outside calls onDismiss. The dialog closes only when the caller stops
    // composing it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false) // Width is set as a fraction on the Surface below
    ) {
        // The width is 95% of the window and the height is capped at 580dp, which is why the inner
        // Column scrolls vertically.
        Surface(
            modifier = Modifier.fillMaxWidth(0.95f).heightIn(max = 580.dp).padding(vertical = 12.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 6.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Title Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(28.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(primaryIndigoContainer),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Default.Egg,
                                contentDescription = null,
                                tint = primaryIndigo,
                                modifier = Modifier.size(16.dp)
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = if (recordToEdit == null) Translations.t("addDailyRecord") else Translations.t("updateDailyRecord"),
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                    IconButton(onClick = onDismiss, modifier = Modifier.size(28.dp)) {
                        Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(16.dp))
                    }
                }

                // 1. Date Row field (Keypad Entry + DatePicker tool)
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // The date is free text with no check here. Whatever is typed reaches
                        // DateUtils.parseFlexibleDateToIso on save.
                        OutlinedTextField(
                            value = dateStr,
                            onValueChange = { dateStr = it },
                            modifier = Modifier.weight(1f),
                            label = {  Text("ကုန်ရက်", fontSize = 11.sp) },
                            placeholder = { Text("DD-MM-YYYY", fontSize = 11.sp) },
                            singleLine = true,
                            textStyle = TextStyle(fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface),
                            shape = RoundedCornerShape(10.dp)
                        )
                        IconButton(
                            onClick = { showDatePicker = true },
                            modifier = Modifier
                                .size(48.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f))
                        ) {
                            Icon(Icons.Default.DateRange, contentDescription = null)
                        }
                    }
                    Text(
                        text = "ဥပမာ: 28-08-2026 သို့မဟုတ် 28-8-2026",
                        fontSize = 10.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(start = 4.dp, top = 2.dp)
                    )
                }

                // 2. Feed bags & Feed kg Row (Smart split bag fields!)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Bags to kilograms: with "50", typing "3" gives 150.00, shown as "150"; with
                    // "25", typing "1.5" gives 61.234875, shown as "61.23". Text that does not
                    // parse, including empty, leaves the kilogram field as it was, and that value
                    // is what gets saved.
                    OutlinedTextField(
                        value = feedBagsStr,
                        onValueChange = { bagsIn ->
                            feedBagsStr = bagsIn
                            val bags = bagsIn.toDoubleOrNull()
                            if (bags != null) {
                                // Auto compute kg based on active sack type
                                feedKgStr = String.format(Locale.US, "%.2f", bags * bagKg).removeSuffix(".00")
                            }
                        },
                        modifier = Modifier.weight(1f),
                        label = {  Text("အစာအိတ်", fontSize = 11.sp) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        textStyle = TextStyle(fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface),
                        shape = RoundedCornerShape(10.dp)
                    )
                    // This is the reverse link, kilograms to bags, using the same factor. Because
                    // each handler writes only the other field's state, the two fields do not
                    // trigger each other in a loop.
                    OutlinedTextField(
                        value = feedKgStr,
                        onValueChange = { kgIn ->
                            feedKgStr = kgIn
                            val kg = kgIn.toDoubleOrNull()
                            if (kg != null) {
                                // Auto compute bags based on active sack type
                                feedBagsStr = String.format(Locale.US, "%.2f", kg / bagKg).removeSuffix(".00")
                            }
                        },
                        modifier = Modifier.weight(1f),
                        label = {  Text("အစာ (ကီလို)", fontSize = 11.sp) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        textStyle = TextStyle(fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface),
                        shape = RoundedCornerShape(10.dp)
                    )
                }

                // 3. Toggle Bag Type
                Button(
                    onClick = {
                        bagType = if (bagType == "50") "25" else "50"
                        // Re-parse & split
                        val kg = feedKgStr.toDoubleOrNull()
                        if (kg != null) {
                            // The bagKg captured at composition still holds the old factor inside
                            // this click, so the factor is recomputed from the toggled bagType.
                            // The kilograms stay fixed and only the bag count changes: 100 kg
                            // becomes "2.45" under "25" and "2" again under "50".
                            val newBagKg = if (bagType == "25") 40.82325 else 50.0
                            feedBagsStr = String.format(Locale.US, "%.2f", kg / newBagKg).removeSuffix(".00")
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = primaryIndigoContainer, contentColor = primaryIndigo),
                    contentPadding = PaddingValues(vertical = 5.dp)
                ) {
                    // The label follows bagType, which is the same string passed to onSave.
                    Text(
                        text = if (bagType == "25") "အိတ်အမျိုးအစား — ၂၅ ပိဿာ အိတ်" else "အိတ်အမျိုးအစား — ၅၀ kg အိတ်",
                        fontSize = 11.sp
                    )
                }

                // 4. Dead / Good Eggs / Bad Eggs std grid Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // KeyboardType.Number only requests a numeric keypad and does not filter
                    // input. Pasted non-digits fall back to 0 when parsed.
                    OutlinedTextField(
                        value = deadStr,
                        onValueChange = { deadStr = it },
                        modifier = Modifier.weight(0.9f),
                        label = { Text("သေဆုံး", fontSize = 11.sp) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        textStyle = TextStyle(fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface),
                        shape = RoundedCornerShape(10.dp)
                    )
                    OutlinedTextField(
                        value = goodEggsStr,
                        onValueChange = { goodEggsStr = it },
                        modifier = Modifier.weight(1.1f),
                        label = {  Text("ကောင်းသော", fontSize = 11.sp) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        textStyle = TextStyle(fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface),
                        shape = RoundedCornerShape(10.dp)
                    )
                    OutlinedTextField(
                        value = badEggsStr,
                        onValueChange = { badEggsStr = it },
                        modifier = Modifier.weight(0.9f),
                        label = {  Text("ပျက်စီး", fontSize = 11.sp) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        textStyle = TextStyle(fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface),
                        shape = RoundedCornerShape(10.dp)
                    )
                }

                // 5. Medicine Row
                OutlinedTextField(
                    value = medicineStr,
                    onValueChange = { medicineStr = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("ဆေးထိုး", fontSize = 11.sp) },
                    singleLine = true,
                    textStyle = TextStyle(fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface),
                    shape = RoundedCornerShape(10.dp)
                )

                // 6. Note Row
                OutlinedTextField(
                    value = noteStr,
                    onValueChange = { noteStr = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("မှတ်ချက်", fontSize = 11.sp) },
                    singleLine = true,
                    textStyle = TextStyle(fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface),
                    shape = RoundedCornerShape(10.dp)
                )

                // The message stays visible until errorMessage becomes null again.
                errorMessage?.let {
                    Text(
                        text = it,
                        color = alertRed,
                        fontSize = 11.sp,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }

                Spacer(Modifier.height(4.dp))

                // 7. Submit & Cancel
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Cancel does the same as dismissing: it only calls onDismiss and saves
                    // nothing.
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        Text(Translations.t("cancel"))
                    }
                    // A blank date is the only input rejected here. Viss is always sent as
                    // 0.0, medicine and note are trimmed, and the dialog does not close itself;
                    // onSave is the only call made.
                    Button(
                        onClick = {
                            if (dateStr.isBlank()) {
                                // An empty or whitespace-only date sets the message, and
                                // return@Button leaves just this click lambda, so onSave is not
                                // called.
                                errorMessage = "ရက်စွဲ ထည့်ပါ"
                                return@Button
                            }
                            val isoDate = DateUtils.parseFlexibleDateToIso(dateStr)
                            onSave(
                                isoDate,
                                feedKg,
                                bagType,
                                dead,
                                goodEggs,
                                badEggs,
                                0.0,
                                medicineStr.trim(),
                                noteStr.trim()
                            )
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = primaryIndigo)
                    ) {
                        Text(Translations.t("save"))
                    }
                }
            }
        }
    }

    // Date picker dialog
    if (showDatePicker) {
        // The state is created inside the if, so each opening starts with no selection and does
        // not reflect the date currently typed in the field.
        val datePickerState = rememberDatePickerState()
        // Dismissing or cancelling closes the picker and leaves dateStr as it was.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        val millis = datePickerState.selectedDateMillis
                        if (millis != null) {
                            // Material3 DatePicker reports the selected day as UTC midnight in
                            // milliseconds. Reading it with a UTC calendar gives that same day in
                            // any device time zone.
                            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            calendar.timeInMillis = millis
                            val d = calendar.get(Calendar.DAY_OF_MONTH)
                            // Calendar.MONTH is zero-based, so one is added to get the calendar
                            // month.
                            val m = calendar.get(Calendar.MONTH) + 1
                            val y = calendar.get(Calendar.YEAR)
                            // Fields are zero-padded, so a day of 5 with a MONTH of 2 gives
                            // "05-03-" followed by the four-digit year. If no day is selected
                            // (millis is null), the field is left unchanged and the picker still
                            // closes.
                            dateStr = String.format(Locale.US, "%02d-%02d-%04d", d, m, y)
                        }
                        showDatePicker = false
                    }
                ) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text(Translations.t("cancel")) }
            }
        ) {
            // The picker is bound to datePickerState, which the confirm button reads when OK is
            // pressed.
            DatePicker(state = datePickerState)
        }
    }
}
