package app.gift.list;

import android.view.View;
import android.widget.CompoundButton;

import app.binding.CheckBoxItemBinding2;

public final class ClickToggleListener implements View.OnClickListener {
    public final CheckBoxItemBinding2 binding;

    public ClickToggleListener(CheckBoxItemBinding2 binding) {
        this.binding = binding;
    }

    /**
     * A click anywhere on the row inverts the checkbox, as a tap on the box would.
     */
    @Override
    public final void onClick(View view) {
        CompoundButton checkBox = binding.checkBox;
        checkBox.setChecked(checkBox.isChecked() ^ true);
    }
}
