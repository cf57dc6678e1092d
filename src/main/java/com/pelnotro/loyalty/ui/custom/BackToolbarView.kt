/*
 * A toolbar with one Back button in its start area. It sizes the status-bar strip to full height
 * at creation and rebuilds the button row when populateToolbar is called.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import toolbar.BackToolbarButtonMapper
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import app.binding.BaseToolbarBinding
import app.toolbar.ShowMenuClickListener
import app.toolbar.ToolbarView

class BackToolbarView(context: Context, attrs: AttributeSet?) : ToolbarView(context, attrs, 0) {

    private val binding = BaseToolbarBinding.inflate(LayoutInflater.from(context), this)

    private val backHandler = BackToolbarButtonMapper()

    init {
        setFullHeight(binding.statusBar.root)
    }

    override fun createButtonMap(): LinkedHashMap<ToolbarType, OnClickListener?> {
        // The map pairs Back with ShowMenuClickListener. populateToolbar, however, adds Back with
        // backHandler.
        return linkedMapOf(ToolbarType.Back.Back to ShowMenuClickListener(this))
    }

    fun populateToolbar() {
        with(binding) {
            // Clearing first keeps repeated calls from stacking duplicate buttons.
            startButtons.removeAllViews()
            addButtons(
                startButtons, listOf(
                    ToolbarType.Back.Back to backHandler
                )
            )
        }
    }

}
