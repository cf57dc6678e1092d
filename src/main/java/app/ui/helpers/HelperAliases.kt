@file:JvmName("HelperAliasesKt")

package app.ui.helpers

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.ui.activity.MainActivity

/** [intDpToPx] for an optional value: null stays null. */
fun nullableIntDpToPx(context: Context, dp: Int?): Float? = dp?.let { intDpToPx(context, it) }

/** Runs [block] when this context is the MainActivity ([withMainActivity]). */
fun Context.runAsMainActivity(block: (MainActivity) -> Unit) = withMainActivity(block)

/** The FragmentActivity behind this context, unwrapping context wrappers; null if there is none. */
fun Context.findFragmentActivity(): FragmentActivity? {
    var context: Context? = this
    while (context != null) {
        if (context is FragmentActivity) return context
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}

/** Point amounts as plain decimals ([formatPlainDecimal]). */
fun Double.parseDecimal(): String = formatPlainDecimal()

/** Cash amounts with the dollar sign ([formatCurrency]). */
fun Double.parseLocaleCurrency(): String = formatCurrency()

/** [setupRecyclerView] with the default vertical orientation. */
fun RecyclerView.setupRecyclerViewDefault(
    mAdapter: BaseQuickAdapter<*, *>,
    decoration: List<RecyclerView.ItemDecoration> = listOf()
) = setupRecyclerView(mAdapter, RecyclerView.VERTICAL, decoration)

/** The same set-up, with the list passed as the first argument. */
fun setupRecyclerViewDefault(recyclerView: RecyclerView, mAdapter: BaseQuickAdapter<*, *>) =
    recyclerView.setupRecyclerViewDefault(mAdapter)

/** Dates of the point records: the API's date-time text shown as day/month/year. */
object DateFormatter2 {
    @JvmStatic
    fun format(apiDate: String?): String? =
        DateFormatter.ddMMYYYY.fromCalendar(
            DateFormatter.APIDateFormat.toCalendar(apiDate, false)
                ?: DateFormatter.ElvaToAPIDateFormat.toCalendar(apiDate, false)
        ) ?: apiDate
}

/** Extension form of [shareText]. */
fun Context.shareText(text: String) = shareText(this, text)
