package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible

/**
 * The promotion tag of a product tile. Hidden when there is no text.
 */
class ElvaToTagListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Shows the promotion text as a tag; unless expanded it is kept to one line.
     */
    fun setTagList(tags: String?, expanded: Boolean) {
        removeAllViews()
        if (tags.isNullOrBlank()) {
            setGone()
            return
        }
        addView(TextView(context).apply {
            text = tags
            if (!expanded) {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        })
        showIfNotVisible()
    }
}
