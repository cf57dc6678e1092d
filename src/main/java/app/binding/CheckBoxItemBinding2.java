package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.databinding.ViewBinding;

public final class CheckBoxItemBinding2 implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final CheckBox checkBox;

    /**
     * imageView and textView are accepted but never stored. Only the root and the check box are
     * reachable afterwards.
     */
    public CheckBoxItemBinding2(@NonNull ConstraintLayout root, @NonNull CheckBox checkBox,
            @NonNull ImageView imageView, @NonNull TextView textView) {
        this.root = root;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
