/*
 * Forwards each checked-state change to the view's listener as onChecked or onUnchecked, skipping
 * it when no listener is set.
 */
package app.ui.view

import android.widget.CompoundButton
import com.pelnotro.loyalty.ui.custom.DimmableCheckBoxView

class DimmableCheckBoxListener(private val checkBox: DimmableCheckBoxView) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) checkBox.listener?.onChecked() else checkBox.listener?.onUnchecked()
    }
}
