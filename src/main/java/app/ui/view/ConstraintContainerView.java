/*
 * Plain ConstraintLayout subclass that only forwards the three-argument constructor and adds no
 * behaviour of its own.
 */
package app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintContainerView extends ConstraintLayout {
    public ConstraintContainerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
