/*
 * Click handler for one chip in a single-select group; it passes the item fixed at construction to
 * the group's item-selected callback.
 */
package app.ui.view;

import android.view.View;

import com.pelnotro.loyalty.data.model.SelectionItem;
import com.pelnotro.loyalty.ui.custom.SingleSelectChipGroup;

import kotlin.jvm.functions.Function1;

public final class ChipClickListener implements View.OnClickListener {

    public final SingleSelectChipGroup chipGroup;
    public final SelectionItem item;

    public ChipClickListener(SingleSelectChipGroup singleSelectChipGroup, SelectionItem selectionItem) {
        this.chipGroup = singleSelectChipGroup;
        this.item = selectionItem;
    }

    @Override
    public final void onClick(View view) {
        SingleSelectChipGroup singleSelectChipGroup = this.chipGroup;
        // The callback is read at click time, so one set after this listener was built still
        // receives the click; when none is set, the click does nothing.
        Function1 function1 = singleSelectChipGroup.getItemSelectedListener();
        if (function1 != null) {
            function1.invoke(this.item);
        }
    }
}
