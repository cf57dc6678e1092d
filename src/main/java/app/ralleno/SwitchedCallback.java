package app.ralleno;

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One Function1 whose behaviour is picked by kind at construction. Kind 0 expects an Integer
 * argument and an ElvaToProductDetailFragment target and updates the favourite; any other kind
 * expects a File and a coroutine continuation as target.
 */
public final class SwitchedCallback implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Integer num = (Integer) obj;
                ElvaToProductDetailFragment fragment = (ElvaToProductDetailFragment) this.target;
                fragment.updateFavorite(num);
                return Unit.INSTANCE;
            default:
                File it = (File) obj;
                // The target is the continuation waiting for the file; it resumes with it.
                kotlin.coroutines.Continuation<File> completion = (kotlin.coroutines.Continuation<File>) this.target;
                // A plain value passed to resumeWith counts as a successful Result, so the waiting
                // coroutine resumes with the file as its value.
                completion.resumeWith(it);
                return Unit.INSTANCE;
        }
    }
}
