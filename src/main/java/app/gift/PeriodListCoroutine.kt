package app.gift

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import app.download.LanguageStore
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.ui.fragment.gift.GiftDetailFragment
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Body of GiftDetailFragment.updatePeriodList.
 *
 * Counts the periods per date range, merges ranges that parse to the same dates and hands the
 * formatted ranges to [PeriodLabelFormatter] to produce the `<br/>`-joined label (HK appends the
 * " 張" count suffix). The label and its title are hidden when the result is blank.
 */
internal class PeriodListCoroutine(
    private val fragment: GiftDetailFragment,
    private val periods: List<GiftModel.GiftPeriodModel?>,
) {
    suspend fun load() {
        // Grouping, date parsing and HTML building run on Dispatchers.Default. The binding updates
        // after this block run back on the caller's dispatcher.
        val spanned: Spanned? = withContext(Dispatchers.Default) {
            val countSuffix = if (LanguageStore.getLanguage() == Language.HK) " 張" else ""

            // 1) Raw aggregation: count identical (rangeDate) groups, preserving first-seen order.
            val grouped = linkedMapOf<DateUtils.RawDateRange, Int>()
            periods.forEach { p ->
                val s = p?.startDate ?: return@forEach
                val e = p.endDate ?: return@forEach
                val key = DateUtils.RawDateRange(s, e)
                grouped[key] = (grouped[key] ?: 0) + 1
            }

            // 2) Merge by equal start/end dates (string variants collapsed via date parsing).
            val dateCache = HashMap<String, LocalDate>()
            val merged = linkedMapOf<DateUtils.LocalDateRangeKey, Int>()
            grouped.forEach { (raw, cnt) ->
                val sd = DateUtils.parseDate(raw.startDate, dateCache) ?: return@forEach
                val ed = DateUtils.parseDate(raw.endDate, dateCache) ?: return@forEach
                // Keys are epoch days, so different strings for the same dates merge. For example,
                // counts 2 and 3 become 5.
                val key = DateUtils.LocalDateRangeKey(sd.toEpochDay(), ed.toEpochDay())
                merged[key] = (merged[key] ?: 0) + cnt
            }

            // 3) Format each merged range for display.
            val dmy = DateUtils.DATE_FORMAT_DMY
            val groupedPeriods = merged.map { (k, cnt) ->
                val sd = LocalDate.ofEpochDay(k.startEpochDay)
                val ed = LocalDate.ofEpochDay(k.endEpochDay)
                DateUtils.FormattedGiftPeriodGroup("${dmy.format(sd)} - ${dmy.format(ed)}", cnt)
            }

            val htmlText = groupedPeriods.joinToString(separator = "<br/>", transform = PeriodLabelFormatter(countSuffix))
            // API 24 and later use FROM_HTML_MODE_LEGACY. Older devices use the deprecated
            // one-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION") Html.fromHtml(htmlText)
            }
        }

        // An empty or fully skipped period list gives a blank label, which hides both the title
        // and the list.
        val show = !spanned.isNullOrBlank()
        fragment.binding.apply {
            periodListLabel.visibility = if (show) View.VISIBLE else View.GONE
            tvPeriodList.visibility = if (show) View.VISIBLE else View.GONE
            tvPeriodList.text = spanned
        }
    }
}
