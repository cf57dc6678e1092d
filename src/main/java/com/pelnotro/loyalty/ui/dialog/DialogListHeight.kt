package com.pelnotro.loyalty.ui.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.addOnItemHeightChangedListener

/**
 * Trims a share dialog's list, once it is laid out, to a whole number of rows (one to four), each
 * as tall as [layoutItemRes] or else the measured [parentView]. With neither, the list keeps its
 * height.
 */
fun attachLayoutListener(list: RecyclerView, layoutItemRes: Int? = null, parentView: View? = null) =
    list.addOnItemHeightChangedListener(layoutItemRes, parentView)
