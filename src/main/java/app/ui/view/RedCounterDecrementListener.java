/*
 * Click handler that asks the counter view to lower its count by one; any lower bound is left to
 * adjustCount.
 */
package app.ui.view;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.RedCounterView;

public final class RedCounterDecrementListener implements View.OnClickListener {

    public final RedCounterView counterView;

    public RedCounterDecrementListener(RedCounterView redCounterView) {
        this.counterView = redCounterView;
    }

    @Override
    public final void onClick(View view) {
        this.counterView.adjustCount(-1);
    }
}
