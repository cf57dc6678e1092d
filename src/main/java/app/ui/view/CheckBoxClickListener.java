/*
 * Click handler that toggles a dimmable check box through its show methods, reading the current
 * state from the inner checkbox widget.
 */
package app.ui.view;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.DimmableCheckBoxView;

public final class CheckBoxClickListener implements View.OnClickListener {

    public final DimmableCheckBoxView checkBox;

    public CheckBoxClickListener(DimmableCheckBoxView dimmableCheckBoxView) {
        this.checkBox = dimmableCheckBoxView;
    }

    @Override
    public final void onClick(View view) {
        DimmableCheckBoxView dimmableCheckBoxView = this.checkBox;
        // While the inner checkbox is disabled, clicks are ignored and neither show method runs.
        if (!dimmableCheckBoxView.getBinding().checkbox.isEnabled()) {
            return;
        }
        if (dimmableCheckBoxView.getBinding().checkbox.isChecked()) {
            dimmableCheckBoxView.showUnchecked();
        } else {
            dimmableCheckBoxView.showChecked();
        }
    }
}
