package app.belnoto;

import android.content.Context;

import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView;

/**
 * The type selects the branch and the target must match it: a ElvaToBaseFragment for type 0, any
 * Context otherwise, or the cast throws.
 */
public final class SwitchAction implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Object target;

    public SwitchAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Type 0 refreshes the fragment's view model; any other type returns the grey text colour.
    @Override
    public final Object invoke() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ElvaToBaseFragment) obj).getViewModel().retry();
                return kotlin.Unit.INSTANCE;
            default:
                {
                    Context context = (Context) obj;
                    return context.getColor(com.pelnotro.loyalty.R.color.gray_666);
                }
        }
    }
}
