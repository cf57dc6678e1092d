package app.ralleno;

import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Marks unselectedTab as not selected and selectedTab as selected, then runs next. The selected
 * flags are set before next so that it sees the new tab state.
 */
public final class TabDeselectAction implements Function0 {
    public final Function0 next;
    public final MaterialButton unselectedTab;
    public final MaterialButton selectedTab;

    public TabDeselectAction(Function0 next, MaterialButton unselectedTab, MaterialButton selectedTab) {
        this.next = next;
        this.unselectedTab = unselectedTab;
        this.selectedTab = selectedTab;
    }

    @Override
    public final Object invoke() {
        this.unselectedTab.setSelected(false);
        this.selectedTab.setSelected(true);

        // next must be non-null; a null throws NullPointerException after the tabs have already
        // changed.
        this.next.invoke();
        return Unit.INSTANCE;
    }
}
