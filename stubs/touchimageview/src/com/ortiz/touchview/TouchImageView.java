// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView, not served here): an ImageView that shows
// its image at the zoom the app sets, with only the members the app calls.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private float zoom = 1f;

    public TouchImageView(Context context) { super(context); }

    public TouchImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public float getCurrentZoom() { return zoom; }

    public void setZoom(float scale) {
        zoom = scale;
        setScaleX(scale);
        setScaleY(scale);
    }
}
