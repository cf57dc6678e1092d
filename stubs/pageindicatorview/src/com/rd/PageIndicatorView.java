// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served here): draws one dot per page
// and fills the selected one, with only the members the app calls.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private int selectedColor = Color.DKGRAY;
    private int unselectedColor = Color.LTGRAY;

    public PageIndicatorView(Context context) { super(context); }

    /**
     * Passes attrs only to View, so this stub reads none of the indicator's XML attributes, unlike
     * the library, which takes count, colors and sizes from them.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) { super(context, attrs); }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = Math.max(0, count); requestLayout(); invalidate(); }

    public int getSelection() { return selection; }

    public void setSelection(int position) { selection = position; invalidate(); }

    /** Selects the page, like setSelection. */
    public void setSelected(int position) { setSelection(position); }

    public int getSelectedColor() { return selectedColor; }

    public void setSelectedColor(int color) { selectedColor = color; invalidate(); }

    public int getUnselectedColor() { return unselectedColor; }

    public void setUnselectedColor(int color) { unselectedColor = color; invalidate(); }

    private float dot() { return 8 * getResources().getDisplayMetrics().density; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = (int) (count * dot() * 2);
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize((int) (dot() * 2), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = dot();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(d + i * 2 * d, getHeight() / 2f, d / 2, paint);
        }
    }
}
