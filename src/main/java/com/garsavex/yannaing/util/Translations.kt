/*
 * Supplies display text for UI labels in Burmese or English from in-memory key-to-text maps, and
 * maps free-form expense type strings to canonical codes and localized category names. Every
 * lookup goes through t, which checks a quail-specific map first, then the general map for the
 * chosen language, then the Burmese map, then the English map, and finally returns the key itself,
 * so a missing entry never throws. The language comes from the shared currentLang field unless a
 * caller passes one, and any code other than exactly "en" selects Burmese. The two expense helpers
 * use the same alias groups, so a raw type and its normalized code resolve to the same category
 * label.
 */
package com.garsavex.yannaing.util

/**
 * Singleton holding the four label maps and the current language, so every caller in the process
 * shares one language setting and one set of maps. The maps are built once, on first access to the
 * object, with mapOf, which returns read-only maps. Within a single mapOf call, a repeated key
 * keeps the later pair. The repeats in these maps carry identical text, so their order changes
 * nothing today, but editing only the earlier copy of such a key would have no visible effect.
 */
object Translations {

    /**
     * Read on every call to t that omits the lang argument, because a Kotlin default argument is
     * evaluated at call time; changing this field changes all later lookups without rebuilding
     * anything. Only the exact, case-sensitive value "en" selects English. For example, with
     * currentLang set to "en-US", "EN" or "", t("save") still returns my["save"].
     * getExpenseCategoryName has no lang parameter, so it always follows this field.
     */
    var currentLang: String = "my" // Default language is set to Burmese (Myanmar)

    // ── Quail farm labels (looked up before the general maps) ─────────
    private val quailMy: Map<String, String> = mapOf(
        "appName" to "ငုံးမွေးမြူရေး စီမံခန့်ခွဲမှု",
        "appSubtitle" to "ငုံးခြံ စာရင်းနှင့် ငွေစာရင်း",
        "menuTitle" to "ငုံးမွေးမြူရေး",
        "eggLayingFarmTitle" to "ငုံးခြံ စာရင်း",
        "menuFarmList" to "ငုံးခြံ စာရင်း",
        "farmsListTitle" to "ငုံးခြံ စာရင်း",
        "initialBirdsLabel" to "ငုံးကောင်ရေ",
        "initialBirds" to "ငုံးကောင်ရေ",
        "arrivalDateLabel" to "ငုံးစထည့်ရက်",
        "arrivalDate" to "ငုံးစထည့်ရက်",
        "arrivalLifeLabel" to "ငုံးစထည့်စဉ် အသက်",
        "arrivalLife" to "ငုံးစထည့်စဉ် အသက်",
        "todayLife" to "ယနေ့ ငုံးသက်",
        "feedIntakePerChicken" to "တကောင် ငုံးစာစားနှုန်း",
        "eggLayingPercent" to "ငုံးဥနှုန်း %",
        "egg300Viss" to "၁ ဖာ ပျမ်းမျှ ငုံးဥ",
        "chartEggPercent" to "ငုံးဥနှုန်း (%)",
        "chartTrayViss" to "၁ ဖာ ငုံးဥအရေ",
        "feedBags" to "ငုံးစာ (အိတ်)",
        "feedKg" to "ငုံးစာ (kg) *",
        "goodEggs" to "ငုံးဥကောင်း",
        "badEggs" to "ငုံးဥပယ်",
        "eggWeightViss" to "ငုံးဥအရေအတွက် (လုံး)",
        "weeklyEggCount" to "ငုံးဥ",
        "weeklyTrayViss" to "ပျမ်းမျှ ငုံးဥ (ဖာ)",
        "feedShopLedger" to "ငုံးစာဆိုင် စာရင်းရှင်းတမ်း",
        "feedShopBalance" to "ငုံးစာဆိုင် လက်ကျန်",
        "feedShopTransEntry" to "ငုံးစာဆိုင်သို့ သွင်း/ထုတ်",
        "trayOrCountDesc" to "အရေ (ဖာ / လုံး)",
        "weightViss" to "အလုံး",
        "pricePerViss" to "ဈေးနှုန်း (ကျပ်/လုံး)",
        "vissUnit" to "လုံး",
        "traysUnit" to "ဖာ",
        "totalTrays" to "စုစုပေါင်း ဖာရေ",
        "totalViss" to "စုစုပေါင်း ငုံးဥ",
        "eggSaleDesc" to "အရေ (ဖာ / လုံး) ဥပမာ 15ဖာ + 200လုံး",
        "extEggSales" to "ပြင်ပရောင်း ငုံးဥ",
        "feedShopEggSales" to "ငုံးစာဆိုင် ငုံးဥ",
        "estRemainingEggs" to "ရောင်းရန်ကျန် ငုံးဥ",
        "remainingEggsTrays" to "ရောင်းရန်ကျန် ငုံးဥဖာရေ",
        "remainingEggsAvgViss" to "ပျမ်းမျှ ငုံးဥ",
        "avgTrayWeightNote" to "၁ ဖာ = ၁,၀၀၀ ငုံးဥ",
        "typeFeed" to "ငုံးစာ",
        "expCatFeed" to "ငုံးစာ",
        "expCatChick" to "ငုံးစထည့်",
        "shopFeed" to "ငုံးစာဆိုင်",
        "feedShopEggSales" to "ငုံးစာဆိုင် ငုံးဥ",
        "avgEggWeight" to "ငုံးဥ (ဖာ)",
        "eggs" to "ငုံးဥ",
        "eggsLabel" to "ငုံးဥ",
        "eggsUnit" to "လုံး",
        "dailyFeedRate" to "ငုံးစာ",
        "avgFeedPerBird" to "တကောင် ငုံးစာစားနှုန်း",
        "henDayPercent" to "ငုံးဥနှုန်း",
        "dailyRecordEntry" to "နေ့စဉ် ငုံးစာရင်း ထည့်ရန်",
        "remarks" to "မှတ်ချက်",
        "avgTrayWeight" to "ငုံးဥ (ဖာ)",
        "weeklyTotalFeed" to "စုစုပေါင်း ငုံးစာ",
        "weeklyFeedPerBird" to "တကောင် ငုံးစာစားနှုန်း"
    )

    /**
     * English quail overrides, checked before the general en map; quailMy, declared just above,
     * plays the same role for Burmese. Any key listed here shadows the en entry. For example,
     * t("traysUnit", "en") returns "pha" rather than "trays", and t("appName", "en") returns
     * "Quail Farm" rather than "Egg-Laying Farm". Keys not listed here, such as "navSettings",
     * fall through to en. To change the English text of an overridden key, edit it here, because
     * editing en alone leaves the shown label unchanged.
     */
    private val quailEn: Map<String, String> = mapOf(
        "appName" to "Quail Farm",
        "appSubtitle" to "Quail Farm Records & Finance",
        "menuTitle" to "Quail Farm",
        "eggLayingFarmTitle" to "Quail Farm Records",
        "menuFarmList" to "Quail Farms",
        "farmsListTitle" to "Quail Farm List",
        "initialBirdsLabel" to "Quail Count",
        "initialBirds" to "Quail Count",
        "arrivalDateLabel" to "Quail Start Date",
        "arrivalDate" to "Quail Start Date",
        "arrivalLifeLabel" to "Age at Start",
        "arrivalLife" to "Age at Start",
        "todayLife" to "Quail Age Today",
        "feedIntakePerChicken" to "Feed / Quail / Day",
        "eggLayingPercent" to "Quail Egg Rate %",
        "egg300Viss" to "Average Eggs per Pha",
        "chartEggPercent" to "Quail Egg Rate (%)",
        "chartTrayViss" to "Egg Count (Pha)",
        "feedBags" to "Quail Feed (bag)",
        "feedKg" to "Quail Feed (kg) *",
        "goodEggs" to "Good Quail Eggs",
        "badEggs" to "Rejected Quail Eggs",
        "eggWeightViss" to "Quail Egg Count",
        "weeklyEggCount" to "Quail Eggs",
        "weeklyTrayViss" to "Average Quail Eggs (Pha)",
        "feedShopLedger" to "Quail Feed Supplier Ledger",
        "feedShopBalance" to "Quail Feed Supplier Balance",
        "feedShopTransEntry" to "Quail Feed Supplier Deposit / Withdrawal",
        "trayOrCountDesc" to "Count (Pha / Eggs)",
        "weightViss" to "Egg Count",
        "pricePerViss" to "Price (MMK / Egg)",
        "vissUnit" to "eggs",
        "traysUnit" to "pha",
        "totalTrays" to "Total Pha",
        "totalViss" to "Total Quail Eggs",
        "eggSaleDesc" to "Count (e.g. 15 pha + 200 eggs)",
        "extEggSales" to "External Quail Egg Sales",
        "feedShopEggSales" to "Feed Shop Quail Egg Sales",
        "estRemainingEggs" to "Estimated Remaining Quail Eggs",
        "remainingEggsTrays" to "Remaining Quail Egg Pha",
        "remainingEggsAvgViss" to "Average Quail Egg Count",
        "avgTrayWeightNote" to "1 pha = 1,000 quail eggs",
        "typeFeed" to "Quail Feed",
        "expCatFeed" to "Quail Feed",
        "expCatChick" to "Quail Stock",
        "shopFeed" to "Quail Feed Shop",
        "avgEggWeight" to "Quail Eggs (Pha)",
        "eggs" to "Quail Eggs",
        "eggsLabel" to "Quail Eggs",
        "eggsUnit" to "eggs",
        "dailyFeedRate" to "Quail Feed",
        "avgFeedPerBird" to "Feed / Quail / Day",
        "henDayPercent" to "Quail Egg Rate",
        "dailyRecordEntry" to "Add Daily Quail Record",
        "remarks" to "Remarks",
        "avgTrayWeight" to "Quail Eggs (Pha)",
        "weeklyTotalFeed" to "Total Quail Feed",
        "weeklyFeedPerBird" to "Feed / Quail / Day"
    )

    /**
     * General Burmese map, used when the language is anything but "en". It is also the first
     * fallback for English lookups, so it must hold every key the UI asks for if untranslated keys
     * are not to be shown raw. Some values are left in English, such as "All", "Custom" and the
     * Backup texts. Entries like "chartWeekRangeFmt" and "totalWeeksCountFmt" contain %d
     * placeholders that t returns unformatted, so the caller must fill them. "chartWeekRangeFmt"
     * needs two integers in the order its text expects.
     */
    private val my = mapOf(
        // ── Navigation drawer ────────────────────────────────────────
        "appName" to "Egg-Laying Farm",
        "appSubtitle" to "ငုံးမွေးမြူရေး မှတ်တမ်း",
        "menuTitle" to "Egg-Laying Farm",
        "eggLayingFarmTitle" to "ခြံစာရင်း",
        "navFarmList" to "ခြံစာရင်း",
        "menuFarmList" to "ခြံစာရင်း",
        "navDailyRecords" to "နေ့စဉ်မှတ်တမ်း",
        "menuDailyRecords" to "နေ့စဉ်မှတ်တမ်း",
        "navWeeklyReport" to "အပတ်စဉ်",
        "menuWeeklyReport" to "အပတ်စဉ်",
        "navFinanceReport" to "ဝင်ငွေ/ထွက်ငွေ",
        "menuFinance" to "ဝင်ငွေ/ထွက်ငွေ",
        "navFeedShopLedger" to "ကြက်စာဒိုင်",
        "menuFeedShop" to "ကြက်စာဒိုင်",
        "navSettings" to "ဆက်တင်များ",
        "menuSettings" to "ဆက်တင်များ",
        "farmsListTitle" to "ကြက်ခြံ စာရင်း",
        "farmsListSubtitle" to "ရွေးချယ်ထားသော ခြံကို အောက်တွင် ပြောင်းနိုင်ပါသည်",
        "closeMenu" to "ပိတ်မည်",
        "back" to "နောက်သို့",
        "chooseFarm" to "ခြံရွေးပါ",
        "openMenu" to "Menu ဖွင့်ရန်",

        // ── Farm Creation ────────────────────────────────────────────
        "farmNameLabel" to "ခြံအမည်",
        "farmName" to "ခြံအမည်",
        "initialBirdsLabel" to "ကြက်ကောင်ရေ",
        "initialBirds" to "ကြက်ကောင်ရေ",
        "arrivalDateLabel" to "ကြက်စထည့်ရက်",
        "arrivalDate" to "ကြက်စထည့်ရက်",
        "arrivalLifeLabel" to "ကြက်အသက်",
        "arrivalLife" to "ကြက်အသက်",
        "breedLabel" to "အမျိုးအစား",
        "breed" to "အမျိုးအစား",

        // ── Dashboard ────────────────────────────────────────────────
        "currentSection" to "လက်ရှိ",
        "population" to "အကောင်ရေ",
        "totalDead" to "စုစုပေါင်းသေ",
        "deadPercent" to "သေနှုန်း",
        "todayLife" to "ယနေ့ ကြက်သက်",
        "deadCount" to "အသေ",
        "deadBirdsCount" to "သေကောင်ရေ",
        "avgProductionStatsHeader" to "နောက်ဆုံးရက် ၃၀ ပျမ်းမျှ",
        "feedIntakePerChicken" to "တကောင်စားနှုန်း",
        "eggLayingPercent" to "ဥနှုန်း %",
        "egg300Viss" to "တဆွဲ ပျမ်းမျှ",
        "weeksOld" to "ပတ်",
        "weeks" to "ပတ်",
        "days" to "ရက်",
        "vissUnit" to "ပိဿာ",
        "gUnit" to "g",
        "mmkUnit" to "ကျပ်",
        "bagsUnit" to "အိတ်",
        "birdsUnit" to "ကောင်",

        // ── Analytics Chart ──────────────────────────────────────────
        "chartTitle" to "အပတ်စဉ် ထုတ်လုပ်မှု မှတ်တမ်း",
        "chartEggPercent" to "ကြက်ဥရာခိုင်နှုန်း (%)",
        "chartTrayViss" to "တဆွဲပျမ်းမျှ ပိဿာ",
        "chartWeeksLabel" to "ပတ်",
        "chartSelectWeekRange" to "အပတ်စဉ် ရွေးချယ်ရန်",
        "chartLatest15Weeks" to "နောက်ဆုံး ၁၅ ပတ်",
        "chartWeekRangeFmt" to "%d မှ %d ပတ်",

        // ── Date Filters ─────────────────────────────────────────────
        "all" to "All",
        "custom" to "Custom",
        "startDate" to "စတင်ရက်",
        "endDate" to "ကုန်ဆုံးရက်",
        "filter" to "ရှာဖွေရန်",

        // ── Entry Form ───────────────────────────────────────────────
        "addDailyRecord" to "နေ့စဉ်မှတ်တမ်း ထည့်မည်",
        "updateDailyRecord" to "မှတ်တမ်း ပြင်ဆင်မည်",
        "datePlaceholder" to "DD-MM-YYYY (ဥပမာ: 28-08-2026)",
        "feedKg" to "အစာ (kg)",
        "feedBags" to "အစာ (အိတ်)",
        "deadOrCulls" to "သေ/ပယ်",
        "goodEggs" to "ဥကောင်း",
        "badEggs" to "ဥပယ်",
        "eggWeightViss" to "ဥအရေအတွက် (လုံး)",
        "medicine" to "ဆေးတိုက်ခြင်း",
        "note" to "မှတ်ချက်",
        "save" to "သိမ်းမည်",
        "cancel" to "မလုပ်တော့ပါ",
        "delete" to "ဖျက်မည်",
        "edit" to "ပြင်ရန်",
        "confirmDelete" to "ဤမှတ်တမ်းကို ဖျက်ရန် သေချာပါသလား?",

        // ── Weekly report ────────────────────────────────────────────
        "weeklyEggCount" to "ကြက်ဥ",
        "weeklyTotalDead" to "စုစုပေါင်းသေ",
        "weeklyTotalFeed" to "စုစုပေါင်းအစာ။",
        "weeklyFeedPerBird" to "တကောင် စားနှုန်း။",
        "weeklyEggPercent" to "ဥနှုန်း %",
        "weeklyTrayViss" to "တဆွဲ ပျမ်းမျှ ပိဿာ။",
        "weeklyFCR" to "FCR.",

        // ── Finance Report Details & Forms ───────────────────────────
        "netProfit" to "အသားတင် အမြတ်/အရှုံး",
        "grossIncome" to "ဝင်ငွေ (ဥအရောင်း)",
        "totalExpense" to "ကုန်ကျစရိတ်",
        "addFinanceEntry" to "စာရင်း ထည့်မည်",
        "chooseEntryType" to "စာရင်း အမျိုးအစား ရွေးချယ်ပါ",
        "incomeType" to "ဥအရောင်း (Income)",
        "expenseType" to "ကုန်ကျစရိတ် (Expense)",
        "eggSaleEntry" to "ဥအရောင်း စာရင်းသွင်းရန်",
        "expenseEntry" to "ကုန်ကျစရိတ် စာရင်းသွင်းရန်",
        "saleChannel" to "ဆိုင်ခွဲ / အကောင့်",
        "trayOrCountDesc" to "အဆွဲ / အရေ",
        "weightViss" to "လုံး",
        "pricePerViss" to "ဈေးနှုန်း (ကျပ်/လုံး)",
        "buyerName" to "ဝယ်သူအမည်",
        "totalAmount" to "သင့်ငွေ (ကျပ်)",
        "expenseCategory" to "အမျိုးအစား",
        "itemName" to "အမည်",
        "quantity" to "အရေအတွက်",
        "unitPrice" to "ဈေးနှုန်း",
        "monthDetails" to "လအလိုက် အသေးစိတ်",

        // ── Feed Shop / Ledger ───────────────────────────────────────
        "feedShopLedger" to "ကြက်စာဒိုင် စာရင်းရှင်းတမ်း",
        "feedShopDeposit" to "သွင်းငွေ (ဆိုင်သို့ ပေးငွေ)",
        "feedShopWithdraw" to "ထုတ်ငွေ (ဆိုင်မှ ယူငွေ)",
        "addDepositWithdraw" to "သွင်းငွေ / ထုတ်ငွေ ထည့်မည်",
        "typeDeposit" to "သွင်းငွေ (အကြွေးလျော့)",
        "typeWithdrawal" to "ထုတ်ငွေ (အကြွေးတိုး)",
        "amount" to "ငွေပမာဏ (ကျပ်)",
        "runningBalance" to "လက်ကျန်",
        "monthSummary" to "လချုပ် အနှစ်ချုပ်",

        // ── Settings ─────────────────────────────────────────────────
        "accountManagement" to "အကောင့် စီမံခန့်ခွဲမှု",
        "accountManagementSub" to "အကောင့်ဝင်ရောက်ခြင်း နှင့် စကားဝှက် ပြင်ဆင်ရန်",
        "languageSettings" to "ဘာသာစကား (Language)",
        "languageSettingsSub" to "မြန်မာ သို့မဟုတ် English ရွေးချယ်ရန်",
        "backupRestoreTitle" to "Data Backup / Restore",
        "backupRestoreSubtitle" to "ခြံ — ဖိုင်အဖြစ် သိမ်း/ပြန်တင်ရန်",
        "backupData" to "Backup သိမ်းမည်",
        "restoreData" to "Backup ပြန်တင်မည်",
        "backupSaved" to "Backup ဖိုင် သိမ်းပြီးပါပြီ",
        "restoreCompleted" to "ခြံ ပြန်တင်ပြီးပါပြီ",
        "backupBeforeDeleteTitle" to "ဖျက်ခင် Backup ယူမလား?",
        "backupBeforeDeleteMessage" to "ဒီခြံကို ဖျက်မယ်ဆိုရင် နောက်မှ ပြန်တင်နိုင်အောင် Backup ဖိုင် သိမ်းထားနိုင်ပါတယ်။",
        "backupThenDelete" to "Backup ယူပြီး ဖျက်မည်",
        "deleteWithoutBackup" to "Backup မယူဘဲ ဖျက်မည်",
        "themeSettings" to "အသွင်အပြင် Theme",
        "themeSettingsSub" to "Light Mode (အလင်း) သို့မဟုတ် Dark Mode (အမှောင်)",
        "currentPassword" to "လက်ရှိ စကားဝှက်",
        "newPassword" to "စကားဝှက် အသစ်",
        "confirmNewPassword" to "စကားဝှက် အသစ် အတည်ပြုရန်",
        "changePasswordBtn" to "စကားဝှက် ပြောင်းမည်",
        "passwordChangedSuccess" to "စကားဝှက် အောင်မြင်စွာ ပြောင်းလဲပြီးပါပြီ",
        "passwordMismatch" to "စကားဝှက် အသစ် နှစ်ခု တူညီမှု မရှိပါ",
        "signOut" to "ထွက်မည်",
        "signIn" to "အကောင့်ဝင်ရန်",
        "loggedInAs" to "လက်ရှိ အကောင့်",
        "notLoggedIn" to "Login မဝင်ရသေးပါ",
        "connectedAccount" to "ချိတ်ဆက်ထားသော အကောင့်",
        "close" to "ပိတ်မည်",
        "myanmar" to "မြန်မာ (Myanmar)",
        "english" to "English",
        "lightMode" to "Light Mode (အလင်း)",
        "darkMode" to "Dark Mode (အမှောင်)",

        // ── Multi-Farm ────────────────────────────────────────────────
        "newFarm" to "ခြံသစ်ထည့်မည်",
        "newFarmBtn" to "+ ခြံသစ်",
        "deleteFarmBtn" to "ခြံစာရင်းဖြတ်မည်",
        "allFarms" to "ကြက်ခြံ စာရင်း",
        "swipeHint" to "← ဘယ်ညာ ဆွဲ →",
        "editFarm" to "ခြံပြင်ဆင်မည်",
        "addFarm" to "ခြံသစ်ထည့်မည်",
        "farmLimitTitle" to "ခြံ ၅ ခြံ ပြည့်သွားပါပြီ",
        "farmLimitReached" to "ခြံ ၅ ခု ပြည့်သွားပါပြီ။ နောက်တစ်ခြံ ဖွင့်ရန် လက်ရှိခြံ တစ်ခုကို အရင် ဖျက်ပါ။",
        "ok" to "ပြီးပါပြီ",

        // ── Age Picker ───────────────────────────────────────────────
        "currentAge" to "လက်ရှိအသက်",
        "dayOldChick" to "ကြက်ပေါက် (၁ ရက်)",
        "tenWeeks" to "၁၀ ပတ် (ရက် ၇၀)",
        "elevenWeeks" to "၁၁ ပတ် (ရက် ၇၇)",
        "twelveWeeks" to "၁၂ ပတ် (ရက် ၈၄)",
        "thirteenWeeks" to "၁၃ ပတ် (ရက် ၉၁)",
        "fourteenWeeks" to "၁၄ ပတ် (ရက် ၉၈)",
        "fifteenWeeks" to "၁၅ ပတ် (ရက် ၁၀၅)",
        "sixteenWeeks" to "၁၆ ပတ် (ရက် ၁၁၂)",

        // ── Delete Farm ───────────────────────────────────────────────
        "deleteFarmPermanently" to "ခြံစာရင်းအား အပြီးပိုင်ဖျက်မည်",
        "confirmDeleteFarmTitle" to "ခြံစာရင်းအား အပြီးပိုင်ဖျက်မည်",
        "confirmDeleteFarmMessage" to "ဤခြံနှင့် သက်ဆိုင်သော နေ့စဉ်မှတ်တမ်းများ၊ စာရင်းများအားလုံးကို အပြီးပိုင် ဖျက်ပစ်ပါမည်။ ဖျက်မှာ သေချာပါသလား?",
        "addFarmPrompt" to "စတင်ရန် ခြံသစ်ထည့်သွင်းပါ",

        // ── Dashboard keys ───────────────────────────────────────────
        "remainingBirds" to "ကြက်လက်ကျန်",
        "dailyFeedRate" to "တရက်စားနှုန်း",
        "birdsUnit" to "ကောင်",
        "feedLabel" to "အစာ",
        "perBirdLabel" to "၁ကောင်",
        "eggs" to "ကြက်ဥ",
        "eggsLabel" to "ကြက်ဥ",
        "eggsUnit" to "လုံး",

        // ── Table header keys ────────────────────────────────────────
        "eggRateLabel" to "ဥနှုန်း %",
        "avgEggWeight" to "ဥဝိတ်ပျမ်းမျှ",
        "eggWeightLabel" to "ဥဝိတ်",
        "tray300WeightLabel" to "၁ဆွဲ(၃၀၀)ဝိတ်",
        "medicinePrefix" to "ဆေး",
        "notePrefix" to "မှတ်ချက်",
        "noRecords" to "မှတ်တမ်း မရှိသေးပါ",

        // ── Week Filters ─────────────────────────────────────────────
        "all" to "All",
        "custom" to "Custom",
        "startWeek" to "စတင်အပတ်",
        "endWeek" to "ပြီးဆုံးအပတ်",
        "searchWeek" to "အပတ်စဉ် (ဥပမာ- 15 သို့မဟုတ် 10-20)",

        // ── Cloud & Account ──────────────────────────────────────────
        "weekNumber" to "အပတ်စဉ်",
        "logout" to "ထွက်မည်",
        "loginRegister" to "အကောင့်ဝင်ရန် / ဖွင့်ရန်",
        "langMyanmar" to "မြန်မာ (Myanmar)",
        "langEnglish" to "English (US)",
        "themeLight" to "အလင်း (Light)",
        "themeDark" to "အမှောင် (Dark)",

        // ── Transactions & Shop Accounts ──────────────────────────────
        "transDeposit" to "သွင်းငွေ (ပေးငွေ)",
        "transWithdrawal" to "ထုတ်ငွေ (ယူငွေ)",
        "shopPurchasedFeedShop" to "အစာဆိုင်မှ ဝယ်ယူမှု",
        "shopPurchasedOther" to "အခြားဆိုင် / ပြင်ပမှ ဝယ်ယူမှု",
        "shopType" to "ဆိုင် အမျိုးအစား",
        "typeFeed" to "ကြက်စာ",
        "typeMedicine" to "ဆေးဖိုး",
        "typeEquipment" to "အထွေထွေ",
        "typeLabor" to "လုပ်အားခ",
        "typeOther" to "အထွေထွေ",

        // ── Expense Categories ────────────────────────────────────────
        "expCatFeed" to "ကြက်စာ",
        "expCatChick" to "ကြက်စထည့်",
        "expCatMedicine" to "ဆေးဖိုး",
        "expCatRent" to "ခြံငှားခ",
        "expCatLabor" to "လုပ်အားခ",
        "expCatOther" to "အထွေထွေ",
        "expenseByCategory" to "ကုန်ကျစရိတ် အမျိုးအစားအလိုက်",

        // ── Surplus & Deficit in Reports ───────────────────────────────
        "totalProfit" to "စုစုပေါင်း အမြတ်",
        "totalLoss" to "စုစုပေါင်း အရှုံး",
        "profitLabel" to "အမြတ်",
        "lossLabel" to "အရှုံး",

        // ── Egg Sales Sub-Summary "
        "totalEggSales" to "ဥအရောင်း စုစုပေါင်း",
        "totalTrays" to "စုစုပေါင်း အဆွဲရေ",
        "totalViss" to "စုစုပေါင်း ပိဿာ",
        "traysUnit" to "ဆွဲ",
        "vissUnit" to "ပိဿာ",
        "kyatsUnit" to "ကျပ်",

        // ── Egg Sales Types ───────────────────────────────────────────
        "eggSaleTypeDirectShop" to "ဆိုင်သို့ ဥရောင်းငွေ (အစာဆိုင်သို့ တိုက်ရိုက်ရှင်း)",
        "eggSaleTypeDirectCash" to "လက်ငင်း / ပြင်ပသို့ ဥရောင်းငွေ",
        "eggSaleDesc" to "အဆွဲ သို့မဟုတ် အရေအတွက် (ဥပမာ: 15ဆွဲ သို့မဟုတ် 15)",

        // ── Accounts & Login Screen "
        "passwordLabel" to "စကားဝှက် (Password)",
        "emailLabel" to "အီးမေးလ် (Email)",
        "loginPrompt" to "အချက်အလက်များကို Cloud ပေါ်တွင် သိမ်းဆည်းရန်နှင့် အခြားဖုန်းများမှ ဝင်ရောက်ကြည့်ရှုနိုင်ရန် အကောင့်ဝင်ပါ",
        "loginTitle" to "အကောင့်ဝင်ရန်",
        "signUpTitle" to "အကောင့်သစ်ဖွင့်ရန်",
        "pullFromCloud" to "Cloud မှ ဒေတာဆွဲယူမည်",
        "uploadToCloud" to "Cloud သို့ ဒေတာတင်မည်",
        "logoutBtn" to "အကောင့်ထွက်မည်",
        "cloudSync" to "Cloud ချိတ်ဆက်မှု",
        "offlineMode" to "Offline အသုံးပြုနေသည်",

        // ── Feed Shop & Transactions "
        "outstandingBalance" to "အစာဆိုင် ရှင်းတမ်းလက်ကျန်",
        "balancePayable" to "ဆိုင်သို့ ပေးရန်ကျန်",
        "balanceReceivable" to "ဆိုင်မှ ရရန်ကျန်",
        "balanceSettled" to "ကျေပြီး",
        "feedShopTransEntry" to "အစာဆိုင် သွင်းငွေ/ထုတ်ငွေ စာရင်းသွင်း",
        "feedShopBalance" to "အစာဆိုင် လက်ကျန်ရှင်းတမ်း",
        "remarks" to "မှတ်ချက်",
        "qty" to "အရေအတွက်",
        "regularSaleDirect" to "လက်ငင်း / ပြင်ပသို့ ဥရောင်းငွေ",
        "saleToFeedShop" to "ဆိုင်သို့ ဥရောင်းငွေ (အစာဆိုင်သို့ တိုက်ရိုက်ရှင်း)",
        "category" to "အမျိုးအစား",
        "itemOrReason" to "အမည် / အကြောင်းအရာ",

        // ── Profit & Loss Report ──────────────────────────────────────
        "lossOrGain" to "လိုငွေ (သို့) ပိုငွေ",
        "netSurplus" to "ပိုငွေ (အမြတ်)",
        "netDeficit" to "လိုငွေ (အရှုံး)",
        "totalIncome" to "စုစုပေါင်း ဝင်ငွေ",
        "totalExpenses" to "စုစုပေါင်းထွက်ငွေ",
        "loginBtn" to "အကောင့်ဝင်မည်",
        "signUpBtn" to "အကောင့်ဖွင့်မည်",

        // ── User Manual ───────────────────────────────────────────────
        "userManualTitle" to "အသုံးပြုနည်းလမ်းညွှန်",
        "userManualSubtitle" to "အက်ပလီကေးရှင်း အသုံးပြုပုံနှင့် စာရင်းတွက်ချက်မှုဆိုင်ရာ ရှင်းလင်းချက်",

        // ── Egg Sales — Summary Card ──────────────────────────────────
        "estRemainingEggs" to "ရောင်းရန်ကျန် ကြက်ဥ (ခန့်မှန်းခြေ)",
        "remainingEggsTrays" to "ရောင်းရန်ကျန် ကြက်ဥဆွဲရေ",
        "remainingEggsAvgViss" to "ပျမ်းမျှ ပိဿာ",
        "layingRateDistribution" to "ဥနှုန်း အလိုက် အပတ်စဉ် ခွဲခြမ်းချက်",
        "layingRateAbove90" to "၉၀% နှင့် အထက်",
        "layingRate80to89" to "၈၀% မှ ၈၉% ထိ",
        "layingRate70to79" to "၇၀% မှ ၇၉% ထိ",
        "layingRateBelow70" to "၇၀% အောက်",
        "totalWeeksCountFmt" to "%d ပတ်",

        // ── Egg Sales — Detail Breakdown ─────────────────────────────
        "openingBalance" to "အဖွင့်လက်ကျန်",
        "monthlySurplusDeficit" to "လစဉ် ပိုငွေ/လိုငွေ",
        "monthlySurplus" to "လစဉ် ပိုငွေ",
        "monthlyDeficit" to "လစဉ် လိုငွေ",
        "closingBalance" to "စုစုပေါင်း လက်ကျန်",
        "breakdownRemainingEggsNote" to "နေ့စဉ်ရ ဥကောင်း စုစုပေါင်းမှ ရောင်းပြီး ဥဆွဲရေ နှုတ်ထားပါသည်",
        "avgTrayWeightNote" to "ပျမ်းမျှ ၁ ဆွဲ (၃၀၀ လုံး)",


        "extEggSales" to "ပြင်ပရောင်း ကြက်ဥ",
        "feedShopEggSales" to "ကြက်စာဆိုင် ကြက်ဥ"
    )

    /**
     * General English map, used only when the language is "en" and the quailEn override has no
     * entry. Its keys mirror the Burmese map group by group. If a key is missing here, t consults
     * my next, so a key added only to the Burmese map shows Burmese text even in English mode.
     * Keys that appear in two groups, such as "all", "custom", "birdsUnit" and "vissUnit", resolve
     * to the later pair. The "%d" format entries are returned raw, as in the Burmese map.
     */
    private val en = mapOf(
        // ── Navigation drawer ────────────────────────────────────────
        "appName" to "Egg-Laying Farm",
        "appSubtitle" to "Quail Farm Tracker",
        "menuTitle" to "Egg-Laying Farm",
        "eggLayingFarmTitle" to "Egg-Laying Farm",
        "navFarmList" to "Egg-Laying Farm",
        "menuFarmList" to "Egg-Laying Farm",
        "navDailyRecords" to "Daily Records",
        "menuDailyRecords" to "Daily Records",
        "navWeeklyReport" to "Weekly Summary",
        "menuWeeklyReport" to "Weekly Summary",
        "navFinanceReport" to "Finance",
        "menuFinance" to "Finance",
        "navFeedShopLedger" to "Feed Shop",
        "menuFeedShop" to "Feed Shop",
        "navSettings" to "Settings",
        "menuSettings" to "Settings",
        "farmsListTitle" to "Farm List",
        "farmsListSubtitle" to "Select a farm below to switch the active farm",
        "closeMenu" to "Close",
        "back" to "Back",
        "chooseFarm" to "Choose farm",
        "openMenu" to "Open Menu",

        // ── Farm Creation ────────────────────────────────────────────
        "farmNameLabel" to "Farm Name",
        "farmName" to "Farm Name",
        "initialBirdsLabel" to "Number of hens",
        "initialBirds" to "Number of hens",
        "arrivalDateLabel" to "Arrival Date",
        "arrivalDate" to "Arrival Date",
        "arrivalLifeLabel" to "Arrival Life",
        "arrivalLife" to "Arrival Life",
        "breedLabel" to "Breed",
        "breed" to "Breed",

        // ── Dashboard ────────────────────────────────────────────────
        "currentSection" to "Current",
        "population" to "Live Birds",
        "totalDead" to "Total Dead",
        "deadPercent" to "Dead %",
        "todayLife" to "Today Life",
        "deadCount" to "Dead Birds",
        "deadBirdsCount" to "Dead Birds",
        "avgProductionStatsHeader" to "Average Stats At least 30 days",
        "feedIntakePerChicken" to "Feed intake",
        "eggLayingPercent" to "Egg Laying %",
        "egg300Viss" to "300 Eggs viss %",
        "weeksOld" to "weeks old",
        "weeks" to "weeks",
        "days" to "days",
        "vissUnit" to "viss",
        "gUnit" to "g",
        "mmkUnit" to "MMK",
        "bagsUnit" to "bags",
        "birdsUnit" to "birds",

        // ── Analytics Chart ──────────────────────────────────────────
        "chartTitle" to "Weekly Production Chart",
        "chartEggPercent" to "Egg Laying %",
        "chartTrayViss" to "Tray Weight (300) viss",
        "chartWeeksLabel" to "weeks",
        "chartSelectWeekRange" to "Select Week Range",
        "chartLatest15Weeks" to "Latest 15 Weeks",
        "chartWeekRangeFmt" to "Weeks %d - %d",

        // ── Date Filters ─────────────────────────────────────────────
        "all" to "All",
        "custom" to "Custom",
        "startDate" to "Start Date",
        "endDate" to "End Date",
        "filter" to "Filter",

        // ── Entry Form ───────────────────────────────────────────────
        "addDailyRecord" to "Add Daily Record",
        "updateDailyRecord" to "Update Daily Record",
        "datePlaceholder" to "DD-MM-YYYY (e.g. 28-08-2026)",
        "feedKg" to "Feed (kg)",
        "feedBags" to "Feed (Bags)",
        "deadOrCulls" to "Dead / Culls",
        "goodEggs" to "Good Eggs",
        "badEggs" to "Reject Eggs",
        "eggWeightViss" to "Egg Count",
        "medicine" to "Medicine / Vaccine",
        "note" to "Remarks",
        "save" to "Save",
        "cancel" to "Cancel",
        "delete" to "Delete",
        "edit" to "Edit",
        "confirmDelete" to "Are you sure you want to delete this record?",

        // ── Weekly report ────────────────────────────────────────────
        "weeklyEggCount" to "Eggs Produced",
        "weeklyTotalDead" to "Total Dead",
        "weeklyTotalFeed" to "Total Feed",
        "weeklyFeedPerBird" to "Feed / Bird Rate",
        "weeklyEggPercent" to "Laying Rate %",
        "weeklyTrayViss" to "Avg. Tray Viss (300)",
        "weeklyFCR" to "FCR.",

        // ── Finance Report Details & Forms ───────────────────────────
        "netProfit" to "Net Profit / Loss",
        "grossIncome" to "Gross Income (Eggs)",
        "totalExpense" to "Total Expenses",
        "addFinanceEntry" to "Add Entry",
        "chooseEntryType" to "Choose Transaction Type",
        "incomeType" to "Egg Sale (Income)",
        "expenseType" to "Expense",
        "eggSaleEntry" to "Record Egg Sale",
        "expenseEntry" to "Record Expense",
        "saleChannel" to "Sales Channel",
        "trayOrCountDesc" to "Trays / Quantity",
        "weightViss" to "Weight (Viss)",
        "pricePerViss" to "Price (MMK / Egg)",
        "buyerName" to "Buyer Name",
        "totalAmount" to "Total Amount (MMK)",
        "expenseCategory" to "Category",
        "itemName" to "Item Description",
        "quantity" to "Quantity",
        "unitPrice" to "Unit Price",
        "monthDetails" to "Monthly Details",

        // ── Feed Shop / Ledger ───────────────────────────────────────
        "feedShopLedger" to "Feed Supplier Ledger",
        "feedShopDeposit" to "Deposit",
        "feedShopWithdraw" to "Withdrawal",
        "addDepositWithdraw" to "Add Deposit / Withdrawal",
        "typeDeposit" to "Deposit (Reduces balance)",
        "typeWithdrawal" to "Withdrawal (Increases balance)",
        "amount" to "Amount (MMK)",
        "runningBalance" to "Balance",
        "monthSummary" to "Monthly Summary",

        // ── Settings ─────────────────────────────────────────────────
        "accountManagement" to "Account Management",
        "accountManagementSub" to "Sign In, Sign Out and Change Password",
        "languageSettings" to "Language",
        "languageSettingsSub" to "Select Myanmar or English",
        "backupRestoreTitle" to "Data Backup / Restore",
        "backupRestoreSubtitle" to "farms — save or restore a local file",
        "backupData" to "Save Backup",
        "restoreData" to "Restore Backup",
        "backupSaved" to "Backup file saved",
        "restoreCompleted" to "farms restored",
        "backupBeforeDeleteTitle" to "Back up before deleting?",
        "backupBeforeDeleteMessage" to "Save a backup file first so this farm can be restored later.",
        "backupThenDelete" to "Backup then delete",
        "deleteWithoutBackup" to "Delete without backup",
        "themeSettings" to "Theme Settings",
        "themeSettingsSub" to "Toggle Light Mode or Dark Mode",
        "currentPassword" to "Current Password",
        "newPassword" to "New Password",
        "confirmNewPassword" to "Confirm New Password",
        "changePasswordBtn" to "Change Password",
        "passwordChangedSuccess" to "Password changed successfully",
        "passwordMismatch" to "New passwords do not match",
        "signOut" to "Sign Out",
        "signIn" to "Sign In",
        "loggedInAs" to "Logged In As",
        "notLoggedIn" to "Not Logged In",
        "connectedAccount" to "Connected Account",
        "close" to "Close",
        "myanmar" to "မြန်မာ (Myanmar)",
        "english" to "English",
        "lightMode" to "Light Mode",
        "darkMode" to "Dark Mode",

        // ── Multi-Farm ────────────────────────────────────────────────
        "newFarm" to "Add New Farm",
        "newFarmBtn" to "+ New Farm",
        "deleteFarmBtn" to "Delete Farm",
        "allFarms" to "Farm List",
        "swipeHint" to "← Swipe →",
        "editFarm" to "Edit Farm",
        "addFarm" to "Add Farm",
        "farmLimitTitle" to "Farm limit reached",
        "farmLimitReached" to "You already have 5 farms. Delete an existing farm before adding a new one.",
        "ok" to "OK",

        // ── Age Picker ───────────────────────────────────────────────
        "currentAge" to "Current Age",
        "dayOldChick" to "Day-old Chick (1 day)",
        "tenWeeks" to "10 weeks (70 days)",
        "elevenWeeks" to "11 weeks (77 days)",
        "twelveWeeks" to "12 weeks (84 days)",
        "thirteenWeeks" to "13 weeks (91 days)",
        "fourteenWeeks" to "14 weeks (98 days)",
        "fifteenWeeks" to "15 weeks (105 days)",
        "sixteenWeeks" to "16 weeks (112 days)",

        // ── Delete Farm ───────────────────────────────────────────────
        "deleteFarmPermanently" to "Delete Farm Permanently",
        "confirmDeleteFarmTitle" to "Delete Farm Permanently",
        "confirmDeleteFarmMessage" to "Are you sure you want to permanently delete this farm and all its associated records?",
        "addFarmPrompt" to "Add a new farm to get started",

        // ── Dashboard keys ────────────────────────────────────────────
        "remainingBirds" to "Birds Left",
        "dailyFeedRate" to "Daily Feed",
        "birdsUnit" to "birds",
        "feedLabel" to "Feed",
        "perBirdLabel" to "Per Bird",
        "eggs" to "Eggs",
        "eggsLabel" to "Eggs",
        "eggsUnit" to "pcs",

        // ── Table header keys ────────────────────────────────────────
        "eggRateLabel" to "Lay %",
        "avgEggWeight" to "Avg Tray Weight",
        "eggWeightLabel" to "Egg Wt",
        "tray300WeightLabel" to "Tray(300) Wt",
        "medicinePrefix" to "Med",
        "notePrefix" to "Note",
        "noRecords" to "No records found",

        // ── Week Filters ─────────────────────────────────────────────
        "all" to "All",
        "custom" to "Custom",
        "startWeek" to "Start Week",
        "endWeek" to "End Week",
        "searchWeek" to "Week No. (e.g. 15 or 10-20)",

        // ── Cloud & Account ──────────────────────────────────────────
        "weekNumber" to "Week No.",
        "logout" to "Logout",
        "loginRegister" to "Login / Register",
        "langMyanmar" to "မြန်မာ (Myanmar)",
        "langEnglish" to "English (US)",
        "themeLight" to "Light Mode",
        "themeDark" to "Dark Mode",

        // ── Transactions & Shop Accounts ──────────────────────────────
        "transDeposit" to "Deposit / Payment",
        "transWithdrawal" to "Withdrawal / Loan",
        "shopPurchasedFeedShop" to "Purchased from Feed Shop",
        "shopPurchasedOther" to "Other / External Shop",
        "shopType" to "Shop Type",
        "typeFeed" to "Feed",
        "typeMedicine" to "Medicine",
        "typeEquipment" to "Other",
        "typeLabor" to "Labor",
        "typeOther" to "Other",

        // ── Expense Categories ────────────────────────────────────────
        "expCatFeed" to "Feed",
        "expCatChick" to "Chicks / 16-Wk Pullets",
        "expCatMedicine" to "Medicine",
        "expCatRent" to "Farm Rent",
        "expCatLabor" to "Labor",
        "expCatOther" to "General / Other",
        "expenseByCategory" to "Expenses by Category",

        // ── Surplus & Deficit in Reports ───────────────────────────────
        "totalProfit" to "Total Profit",
        "totalLoss" to "Total Loss",
        "profitLabel" to "Profit",
        "lossLabel" to "Loss",

        // ── Egg Sales Sub-Summary ───────────────────────────────
        "totalEggSales" to "Total Egg Sales",
        "totalTrays" to "Total Trays",
        "totalViss" to "Total Viss",
        "traysUnit" to "trays",
        "vissUnit" to "viss",
        "kyatsUnit" to "MMK",

        // ── Egg Sales Types ───────────────────────────────────────────
        "eggSaleTypeDirectShop" to "Sale to Feed Shop (Direct Settle)",
        "eggSaleTypeDirectCash" to "Cash / External Sale",
        "eggSaleDesc" to "Trays or quantity (e.g. 15 trays or 15)",

        // ── Accounts & Login Screen ──────────────────────────────
        "passwordLabel" to "Password",
        "emailLabel" to "Email",
        "loginPrompt" to "Sign in to backup data to Cloud and sync across devices",
        "loginTitle" to "Sign In",
        "signUpTitle" to "Sign Up",
        "pullFromCloud" to "Pull Data from Cloud",
        "uploadToCloud" to "Upload Data to Cloud",
        "logoutBtn" to "Log Out",
        "cloudSync" to "Cloud Sync",
        "offlineMode" to "Offline Mode",

        // ── Feed Shop & Transactions ──────────────────────────────
        "outstandingBalance" to "Feed Shop Balance",
        "balancePayable" to "Payable to Shop",
        "balanceReceivable" to "Receivable from Shop",
        "balanceSettled" to "Settled",
        "feedShopTransEntry" to "Feed Shop Transaction",
        "feedShopBalance" to "Feed Shop Balance",
        "remarks" to "Remarks",
        "qty" to "Qty",
        "regularSaleDirect" to "Cash / Direct Sale",
        "saleToFeedShop" to "Sale to Feed Shop",
        "category" to "Category",
        "itemOrReason" to "Item Description",

        // ── Profit & Loss Report ──────────────────────────────────────
        "lossOrGain" to "Net Profit / Loss",
        "netSurplus" to "Net Surplus (Profit)",
        "netDeficit" to "Net Deficit (Loss)",
        "totalIncome" to "Total Income",
        "totalExpenses" to "Total Outflow",
        "loginBtn" to "Login",
        "signUpBtn" to "Sign Up",

        // ── User Manual ───────────────────────────────────────────────
        "userManualTitle" to "User Manual & Guide",
        "userManualSubtitle" to "App usage instructions and metrics guide",

        // ── Egg Sales — Summary Card ──────────────────────────────────
        "estRemainingEggs" to "Estimated Remaining Eggs",
        "remainingEggsTrays" to "Remaining Egg Trays",
        "remainingEggsAvgViss" to "Average Viss",
        "layingRateDistribution" to "Egg Laying Rate Distribution",
        "layingRateAbove90" to "> 90%",
        "layingRate80to89" to "80% - 89%",
        "layingRate70to79" to "70% - 79%",
        "layingRateBelow70" to "< 70%",
        "totalWeeksCountFmt" to "%d weeks",

        // ── Egg Sales — Detail Breakdown ─────────────────────────────
        "openingBalance" to "Opening Balance",
        "monthlySurplusDeficit" to "Monthly Net (Goods vs Eggs)",
        "monthlySurplus" to "Monthly Surplus",
        "monthlyDeficit" to "Monthly Deficit",
        "closingBalance" to "Closing Balance",
        "breakdownRemainingEggsNote" to "Deducted sold trays from total good eggs collected",
        "avgTrayWeightNote" to "Avg 1 tray (300 eggs)",


        "extEggSales" to "External Egg Sales",
        "feedShopEggSales" to "Feed Shop Egg Sales"
    )

    /**
     * Turns a stored expense type string into a localized category label in the current language.
     * It matches case-insensitive aliases to one of six label keys and resolves that key through
     * t. Because t checks the quail maps first, the feed and chick groups come out as quail
     * wording. For example, "Pullets" gives "Quail Stock" when currentLang is "en". Any
     * unrecognized value, including an empty string, gets the "other" label. The alias groups must
     * stay in step with normalizeExpenseType.
     */
    fun getExpenseCategoryName(type: String): String {
        // String.lowercase() in Kotlin uses the invariant locale, so a value like "FARM_RENT"
        // matches "farm_rent" whatever the device locale. Each branch lists every spelling
        // accepted for one category. "chicks_pullets" and "labour" are accepted alongside the
        // shorter forms, so records stored under either spelling land in the same bucket.
        return when (type.lowercase()) {
            "chicks", "pullet",  "pullets", "chick", "chicks_pullets" -> t("expCatChick")
            "feed" -> t("expCatFeed")
            "medicine", "med", "vaccine"  -> t("expCatMedicine")
            "farm_rent", "rent"            -> t("expCatRent")
            "labour", "labor"             -> t("expCatLabor")
            else                           -> t("expCatOther")
        }
    }

    /**
     * Collapses the same alias groups used by getExpenseCategoryName into one fixed lowercase code
     * per category: "chick", "feed", "medicine", "rent", "labor" or "other". This lets records
     * with differently spelled types be grouped or compared. The result is independent of
     * currentLang. Feeding a returned code back into getExpenseCategoryName gives the same label
     * as the original string: "chick" sits in the chick group, and "other" falls to the else
     * branch, which is also the other label.
     */
    fun normalizeExpenseType(type: String): String {
        // Matching is case-insensitive with the invariant locale. For example, "LABOUR" becomes
        // "labour" and returns "labor", and "Vaccine" returns "medicine". Unknown input, including
        // an empty string, returns "other", so callers never receive null. Adding a new alias here
        // without adding it to getExpenseCategoryName would make the code and the label disagree
        // for that spelling.
        return when (type.lowercase()) {
            "chicks", "pullet",  "pullets", "chick", "chicks_pullets" -> "chick"
            "feed" -> "feed"
            "medicine", "med", "vaccine" -> "medicine"
            "farm_rent", "rent" -> "rent"
            "labour", "labor" -> "labor"
            else -> "other"
        }
    }

    /**
     * Resolves a label key to display text, using currentLang unless the caller passes a language.
     * The result is never null: when no map has the key, the key string itself is returned, so a
     * typo shows up on screen as the raw key instead of crashing.
     */
    fun t(key: String, lang: String = currentLang): String {
        // Any value other than exactly "en" picks the Burmese general map, which matches the
        // handling of currentLang.
        val dict = if (lang == "en") en else my
        // The quail map is chosen by the same test, so quail wording always matches the selected
        // language.
        val quail = if (lang == "en") quailEn else quailMy
        // Lookup order for Burmese is quailMy, my, my again, en, key. For English it is quailEn,
        // en, my, en again, key. For example, t("appName", "en") stops at quailEn with "Quail
        // Farm". t("navSettings", "en") misses quailEn and returns "Settings" from en.
        // t("unknownKey") falls through every map and returns "unknownKey". The repeated map in
        // each chain only costs one extra lookup.
        return quail[key]
            ?: dict[key]
            ?: my[key]
            ?: en[key]
            ?: key
    }
}
