/*
 * Click handler that asks the counter view to raise its count by one; any upper bound is left to
 * adjustCount.
 */
package app.ui.view;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.RedCounterView;

public final class RedCounterIncrementListener implements View.OnClickListener {

    public final RedCounterView counterView;

    public RedCounterIncrementListener(RedCounterView redCounterView) {
        this.counterView = redCounterView;
    }

    @Override
    public final void onClick(View view) {
        this.counterView.adjustCount(1);
    }
}
