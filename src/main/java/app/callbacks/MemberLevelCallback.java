/*
 * One-argument Kotlin callback whose kind picks how the incoming value is used. One path hands a
 * member model's level to an image tier update posted on the dialog's root view. The other passes
 * an integer quantity to the product detail view model's setMode.
 */
package app.callbacks;

import com.pelnotro.loyalty.data.api.model.MemberModel;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductDetailView;
import callbacks.ValueChangeListener;
import app.sorting.ElvaToProductDetailViewModel;
import app.ui.helpers.AppUtilsKt;

/**
 * Kind 0 expects a HomeQuickAccessDialog with a MemberModel value. Any other kind expects a
 * ElvaToProductDetailView with an Integer value.
 */
public final class MemberLevelCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    public MemberLevelCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @java.lang.Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    HomeQuickAccessDialog dialog = (HomeQuickAccessDialog) target;
                    MemberModel model = (MemberModel) value;
                    Integer level = model.getLevel();
                    // Posting runs the tier update later on the view's message queue rather than
                    // inside this callback.
                    dialog.getBinding().getRoot().post(new ImageTierUpdateTask(0, level, dialog));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    ElvaToProductDetailView view = (ElvaToProductDetailView) target;
                    // Unboxing throws NullPointerException if a null value arrives here.
                    int intValue = (Integer) value;
                    ValueChangeListener listener = view.getValueChangeListener();
                    // With no listener set, the quantity change is dropped and nothing is logged.
                    if (listener != null) {
                        ElvaToProductDetailViewModel viewModel = listener.viewModel;
                        viewModel.getClass();
                        AppUtilsKt.logJson("updateSelectedQty , qty : " + intValue, viewModel);
                        viewModel.setMode(intValue);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
