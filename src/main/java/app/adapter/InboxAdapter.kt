package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.InboxModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InboxAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.holder_inbox) {

    /**
     * Locale.US keeps digits and month names the same whatever the device locale is.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun convert(holder: BaseViewHolder, any: Any) {
        val item = any as InboxModel
        try {
            val calendar = Calendar.getInstance()
            // createdTime is cut at the first "T", so any time part is ignored. If parsing fails,
            // day and month are cleared, but title and message are still bound.
            calendar.time = dateFormat.parse(item.createdTime.split("T")[0])!!
            holder.getView<TextView>(R.id.tv_day).text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            // "MMM" in Locale.US gives a three-letter English month name, such as "Jan".
            holder.getView<TextView>(R.id.tv_month).text = SimpleDateFormat("MMM", Locale.US).format(calendar.time)
        }catch (e:Exception){
            println(e.message)
            holder.getView<TextView>(R.id.tv_day).text = ""
            holder.getView<TextView>(R.id.tv_month).text = ""
        }
        holder.getView<TextView>(R.id.tv_title).text = item.title
        holder.getView<TextView>(R.id.tv_message).text = item.body
    }
}
