/*
 * Fills the point record detail screen from the response that the view model's detail request
 * already holds, so it only has an effect once that request has data. The field rows are rebuilt
 * from scratch each time.
 */
package app.callbacks

import android.widget.LinearLayout
import android.widget.TextView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.point.PointRecordDetailField
import com.pelnotro.loyalty.ui.fragment.point.PointRecordDetailFragment
import com.pelnotro.loyalty.ui.fragment.point.PointRecordDetailFragment.Companion.addDetailField

/**
 * Kind 1: the success action of the point record detail request. It shows the record's title and one
 * "label: value" row per non-blank field of the record.
 */
class PointRecordDetailRetryAction(private val fragment: PointRecordDetailFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        // If there is no data or the view is destroyed, the action ends without touching the
        // screen.
        val record = fragment.getPointRecordDetailViewModel().pointRecordDetailRequest.getResponse()?.data ?: return
        val view = fragment.view ?: return
        view.findViewById<TextView>(R.id.tv_record_title)?.text = record.title.orEmpty()
        // Numbers become their toString text and nulls an empty string. The order of these calls
        // is the row order on screen.
        val fields = ArrayList<PointRecordDetailField>().apply {
            addDetailField(fragment, R.string.point_record_detail_date, record.transactionDate.orEmpty())
            addDetailField(fragment, R.string.point_record_detail_ref, record.refNum.orEmpty())
            addDetailField(fragment, R.string.point_record_detail_sales, record.salesAmount?.toString().orEmpty())
            addDetailField(fragment, R.string.point_record_detail_points, record.pointBalance?.toString().orEmpty())
            addDetailField(fragment, R.string.point_record_detail_extra_points, record.extraPointBalance?.toString().orEmpty())
            addDetailField(fragment, R.string.point_record_detail_earn_by, record.earnBy.orEmpty())
        }
        val container = view.findViewById<LinearLayout>(R.id.layout_detail_fields) ?: return
        // Clearing first keeps a repeated success from stacking a second set of rows.
        container.removeAllViews()
        fields.forEach { field ->
            container.addView(TextView(container.context).apply { text = "${field.label}: ${field.value}" })
        }
    }
}
