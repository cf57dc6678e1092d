// Stand-in for BlurView (com.github.Dimezis:BlurView, not served here; a renderer): a FrameLayout that keeps its
// children and a translucent veil in place of the blur, with only the members the app calls.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    public BlurView(Context context) { super(context); }

    public BlurView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BlurView setupWith(ViewGroup root, RenderScriptBlur algorithm) {
        setBackgroundColor(Color.argb(96, 255, 255, 255));
        return this;
    }

    public BlurView setBlurRadius(float radius) { return this; }
}
