package app.ralleno;

import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Marks selectedTab as selected and unselectedTab as not selected, then runs the follow-up action.
 * It sets the same two states as TabDeselectAction, but its constructor takes the buttons in the
 * opposite order.
 */
public final class TabSelectAction implements Function0 {
    public final Function0 next;
    public final MaterialButton selectedTab;
    public final MaterialButton unselectedTab;

    public TabSelectAction(Function0 next, MaterialButton selectedTab, MaterialButton unselectedTab) {
        this.next = next;
        this.selectedTab = selectedTab;
        this.unselectedTab = unselectedTab;
    }

    @Override
    public final Object invoke() {
        this.selectedTab.setSelected(true);
        this.unselectedTab.setSelected(false);
        // Runs after both buttons are updated, so next observes the new selection.
        this.next.invoke();
        return Unit.INSTANCE;
    }
}
