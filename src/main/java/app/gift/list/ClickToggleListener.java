/*
 * Flips a charity item's check box on each click of the view it is attached to, so tapping the row
 * toggles the box.
 */
package app.gift.list;

import android.view.View;
import android.widget.CompoundButton;

import app.binding.CharityCheckBoxItemBinding;

public final class ClickToggleListener implements View.OnClickListener {
    public final CharityCheckBoxItemBinding binding;

    public ClickToggleListener(CharityCheckBoxItemBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        CompoundButton checkBox = binding.checkBox;
        // XOR with true negates the state; setChecked then notifies any change listener registered
        // on the box.
        checkBox.setChecked(checkBox.isChecked() ^ true);
    }
}
