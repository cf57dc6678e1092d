@file:JvmName("AppUtilsKt")

package app.ui.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.base.BaseActivity
import app.base.JsonHelper
import app.download.FileCache
import app.download.LanguageStore
import app.download.mediaFileCache
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.RedeemDynamicLinkResponseModel
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.ReceiveFestiveGreetingCardDialogFragment
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import com.orhanobut.logger.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Walks down the wrapper chain until a BaseActivity is found; returns null once a context is no
 * longer a ContextWrapper.
 */
fun Context.findContextWrapper(): BaseActivity? {

    var context = this
    while (true) {
        if (context !is ContextWrapper)
            return null;

        if (context is BaseActivity)
            return context;

        context = context.baseContext;
    }
}

fun Context.registerReceiverCompat(broadcastReceiver: BroadcastReceiver, filter: IntentFilter) {
    // The flags overload exists from API 26 and marks the receiver as not exported; older versions
    // have only the two-argument overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        this.registerReceiver(broadcastReceiver, filter)
    }
}

/** Runs [block] only when this context is the [MainActivity]. */
fun Context.withMainActivity(block: (MainActivity) -> Unit) {
    if (this is MainActivity) {
        block(this)
    }
}

fun Any.logMessage(tagSource: Any, message: String?) {
    val simpleName = tagSource::class.java.simpleName
    Log.d(simpleName, "$message")
}

/** Java callers' name for [logMessage]. */
fun log(message: String?, tagSource: Any) = tagSource.logMessage(tagSource, message)

/**
 * The JSON is split into 4000-character chunks because logcat cuts off long entries. For example,
 * 9000 characters are logged as 0–4000, 4000–8000 and 8000–9000.
 */
fun Any.logObject(tagSource: Any, obj: Any?, message: String) {
    val simpleName = tagSource::class.java.simpleName
    val gson = GsonBuilder().setPrettyPrinting().create()
    val stringifyValue = obj?.let {
        gson.toJson(it)
    } ?: "null"

    Log.d(simpleName, "Logging $message")

    (0 until stringifyValue.length step 4000).map {
        // Clamps the last chunk to the string's end so substring never goes past it.
        val endIndex = if (it + 4000 > stringifyValue.length) stringifyValue.length else (it + 4000)
        stringifyValue.substring(it, endIndex)
    }.forEach { it ->
        Log.d(simpleName, it)
    }
}

fun logJson(notice: String?, any: Any) {
    val simpleName = any::class.java.simpleName
    val json: String? = notice
    val finalJson = json ?: ""

    try {
        JSONObject(finalJson)
    } catch (e: JSONException) {
        try {
            JSONArray(finalJson)
        } catch (e2: JSONException) {
            // Content that is neither an object nor an array is logged as it is
            val printer = Logger.t(simpleName)
            printer.log(Log.DEBUG, null, json, null)
            return
        }
    }

    // This point is reached only when the text parsed as a JSON object or array. It is then
    // pretty-printed with a two-space indent.
    val printer = Logger.t(simpleName)
    if (json.isNullOrEmpty()) {
        printer.d("Empty/Null json content")
    } else {
        try {
            val trim = json.trim()
            if (trim.startsWith("{")) {
                printer.d(JSONObject(trim).toString(2))
            } else if (trim.startsWith("[")) {
                printer.d(JSONArray(trim).toString(2))
            } else {
                printer.e("Invalid Json")
            }
        } catch (e: JSONException) {
            printer.e("Invalid Json")
        }
    }
}

/** `"message".logJson(tagSource)`: the same as [logJson] (message, tagSource). */
@JvmName("logJsonOf")
fun String?.logJson(any: Any) = logJson(this, any)

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)

    // Clearing focus stops the EditText from keeping its cursor once the keyboard is hidden.
    if (this is EditText)
        clearFocus()

}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
/** Returns true if the view is currently VISIBLE, false otherwise */
val View.isVisible: Boolean get() = visibility == View.VISIBLE

fun ImageView.loadImage(
    url: String,
    fallbackUrl: String? = null,
    cacheDir: File = mediaFileCache,
    centerCrop: Boolean = false
) = FileCache.fetchIfNeeded(
    url, fallbackUrl, cacheDir,
    ImageFileLoader(this, centerCrop)
)

/**
 * height is used both as the text size in sp and, doubled, as the minimum height in dp. For
 * example, 12f gives 12sp text and a 24dp chip.
 */
internal inline fun createChip(
    context: Context,
    label: String,
    verticalPaddingDp: Int,
    horizontalPaddingDp: Int,
    height: Float,
    backgroundResId: Int,
    textColorId: Int
): Chip {
    val verticalPadding = intDpToPx(context, verticalPaddingDp).toInt()
    val horizontalPadding = intDpToPx(context, horizontalPaddingDp).toInt()
    val chipHeight = intDpToPx(context, (height * 2).toInt())

    return Chip(context).apply {
        text = label
        isCheckable = false
        isClickable = false
        ellipsize = TextUtils.TruncateAt.END
        setChipBackgroundColor(context.getColorStateList(backgroundResId))
        minWidth = 0
        rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
        chipMinHeight = chipHeight
        stateListAnimator = null
        // Zeroing the chip's own paddings leaves setPadding below as the only spacing.
        chipStartPadding = 0f
        chipEndPadding = 0f
        textStartPadding = 0f
        textEndPadding = 0f
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        gravity = Gravity.CENTER
        // Without this, the chip would be enlarged to the minimum touch-target size and ignore
        // chipMinHeight.
        setEnsureMinTouchTargetSize(false)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, height)
        setTextColor(context.getColor(textColorId))
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        setTypeface(typeface, Typeface.BOLD)
        setSingleLine(true)
    }
}

fun decodeBitmap(file: File): Bitmap? {
    return try {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        // Decodes at the file's own pixel size, with no density scaling. A null result means the
        // file could not be decoded.
        options.inScaled = false
        BitmapFactory.decodeFile(file.absolutePath, options)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Throws when either value is null. Values up to 9 get a leading zero, so month 3 and day 7 give
 * "03-07".
 */
internal fun formatMonthDay(month: Int?, day: Int?): String {
    val monthText = if (month!! + 1 <= 10) "0$month" else month.toString()
    val dayText = if (day!! + 1 <= 10) "0$day" else day.toString()
    return "$monthText-$dayText"
}

/**
 * Joins the two strings with a newline only when both are non-empty. If both are null or empty,
 * the result is "".
 */
internal fun joinNonEmpty(string1: String?, string2: String?): String {
    var result = ""
    if (!string1.isNullOrEmpty() && !string2.isNullOrEmpty()) {
        result = "$string1\n$string2"
    } else if (!string1.isNullOrEmpty()) {
        result = string1
    } else if (!string2.isNullOrEmpty()) {
        result = string2
    }
    return result.trim()
}

/**
 * Scales by densityDpi / 160. For example, 4 at 480 dpi gives 12.0.
 */
internal inline fun dpToPx(px: Float, context: Context) =
    context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * px

internal inline fun intDpToPx(context: Context, px: Int) =
    context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * px

/** Extension form of [dpToPx]: `context.dpToPx(8)`. */
fun Context.dpToPx(dp: Number): Float = dpToPx(dp.toFloat(), this)

/** Extension form of [intDpToPx]: `context.intDpToPx(10)`. */
@JvmName("intDpToPxOf")
fun Context.intDpToPx(dp: Int): Float = intDpToPx(this, dp)

fun fromHtmlCompat(html: String): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        // Legacy handling for pre-API 24 devices
        Html.fromHtml(html)
    }
}

/**
 * Returns 0 when the platform has no status_bar_height resource.
 */
internal fun Context.getStatusBarHeight(): Int {
    var result = 0
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

/** Returns the English version when app language is EN, otherwise returns the second text. */
fun pickByLanguage(en: String?, cn: String?): String? {
    // The language is stored as JSON. If it is missing or cannot be read, the second text is
    // returned.
    val prefs = LanguageStore.prefs
    val json = prefs?.getString("KEY_APP_LANGUAGE", null)
    val language = json?.let { JsonHelper.fromJson(Language::class.java, it) }
    return if (language == Language.EN) en else cn
}

/** Extension form of [pickByLanguage]: `en.pickByLanguage(cn)`. */
@JvmName("pickByLanguageOf")
infix fun String?.pickByLanguage(cn: String?): String? = pickByLanguage(this, cn)

/** Shows all greeting cards from a dynamic link redeem response. */
fun showGreetingCards(
    context: android.content.Context,
    fragmentManager: FragmentManager,
    data: RedeemDynamicLinkResponseModel
) {
    // Opens one dialog per card, all at once. A null list shows nothing.
    data.GreetingCardInfoList?.forEach { card ->
        val confirmText = context.getString(R.string.common_confirm)
        ReceiveFestiveGreetingCardDialogFragment().apply {
            arguments = Bundle().apply {
                putString("imageUrl", card.ImageUrl)
                putString("videoUrl", card.VideoUrl)
                putString("videoSuffix", card.VideoSuffix)
                putString("title", pickByLanguage(card.TitleEn, card.TitleCn))
                putString("message", pickByLanguage(card.MessageEn, card.MessageCn))
                putString("buttonText", confirmText)
            }
        }.show(fragmentManager, null)
    }
}
fun shareText(context: android.content.Context, text: String) {
    context.startActivity(
        android.content.Intent.createChooser(
            android.content.Intent().apply {
                action = android.content.Intent.ACTION_SEND
                putExtra(android.content.Intent.EXTRA_TEXT, text)
                type = "text/plain"
            },
            null
        )
    )
}

/**
 * Formats a [Double] by removing trailing zeros and returning a plain decimal string.
 * For example, 1000.0 becomes "1000", 1000.50 becomes "1000.5".
 */
fun Double.formatPlainDecimal(): String {
    // Uses the shortest decimal text of the Double and never switches to scientific notation. For
    // example, 1e20 becomes "100000000000000000000".
    val decimal = BigDecimal.valueOf(this)
    // Zero is replaced by a value with scale 0, so it always prints "0".
    return (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros())
        .toPlainString()
}

/**
 * Formats a [Double] to one decimal place. If the value is a whole number,
 * returns it without decimal places (e.g., 1000.0 becomes "1000").
 * Otherwise, returns one decimal place (e.g., 1000.50 becomes "1000.5",
 * 1000.14 becomes "1000.1").
 */
fun Double.formatOneDecimal(): String {
    // "%.1f" uses the default locale, so the decimal separator can be a comma.
    val isWhole = this % 1.0 == 0.0
    return if (isWhole) {
        "%s".format(this.toInt())
    } else {
        "%.1f".format(this)
    }
}

/**
 * Formats a card number string by grouping digits in sets of 4 separated by spaces.
 * The last group may contain fewer digits.
 *
 * Example: "1234567890" becomes "1234 5678 90"
 */
internal fun String.formatCardNumberGroups(): String {
    var result = ""
    var remaining = this
    var count = length
    // count drops by 4 for each group. The last group goes through the else branch, so "12345678"
    // gives "1234 5678" with no trailing space. An empty string returns "".
    while (count > 0) {
        if (remaining.length > 4) {
            result += remaining.substring(0, 4) + " "
            remaining = remaining.substring(4)
        } else {
            result += remaining.substring(0, remaining.lastIndex + 1)
        }
        count -= 4
    }
    return result
}

/**
 * Masks a card number by replacing its first 4 characters with "**** ".
 */
fun String.maskCardNumber(): String {
    // Needs at least 4 characters, or substring throws. For example, "12345678" becomes "****
    // 5678".
    return "**** " + this.substring(4)
}

/**
 * Masks a card number by replacing its first 4 characters with "****".
 */
internal fun String.maskCardNumberCompact(): String {
    // Needs at least 4 characters. For example, "12345678" becomes "****5678".
    return "****" + this.substring(4)
}

/**
 * Parses a date string in [DateFormatter.ElvaToAPIDateFormat] format
 * and returns the time in milliseconds.
 * Returns null if the string is null, empty, or cannot be parsed.
 */
fun parseDateToMillis(dateString: String?): Long? {
    if (dateString.isNullOrEmpty()) return null
    return DateFormatter.ElvaToAPIDateFormat.toCalendar(dateString, false)?.timeInMillis
}

/**
 * Formats a currency value with a dollar sign prefix.
 * Displays at least [decimalPlaces] decimal places. Shows "-$X.XX" for negative values
 * and "$X.XX" for positive values, where X is an absolute numeric value.
 *
 * Example: formatCurrency(10.0) returns "$10.00"
 * Example: formatCurrency(-10.0) returns "-$10.00"
 * Example: formatCurrency(5.5) returns "$5.50"
 */
internal fun Double.formatCurrency(decimalPlaces: Int = 2): String {
    val absValue = BigDecimal.valueOf(this).abs()
    // Zero gets scale 0 so that only decimalPlaces controls its digits.
    val stripped = if (absValue.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else absValue.stripTrailingZeros()
    // Extra digits are kept, never rounded, so 1.234 gives "$1.234". setScale only ever increases
    // the scale here.
    val decimals = stripped.scale().coerceAtLeast(decimalPlaces)
    val formatted = stripped.setScale(decimals).toPlainString()
    // -0.0 is not below zero, so it prints "$0.00".
    return if (this < 0) "-$$formatted" else "$$formatted"
}
