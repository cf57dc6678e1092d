package ui.scratchcard.layout;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup;

import app.ralleno.ElvaToProvider;

/**
 * Places the cards of a ScratchCardViewGroup, row by row: a square of group.cardSize for each card,
 * two cards side by side per row (setOffsetY) or a single card at a given x (setOffset). childIndex
 * is the next child to place.
 */
public abstract class ScratchCardLayout {
    protected final ScratchCardViewGroup group;
    protected int childIndex = 0;

    protected ScratchCardLayout(ScratchCardViewGroup group) {
        this.group = group;
    }

    /** The top offset of the first row in px; 0 unless a layout sets one. */
    public int getSizePx() {
        return 0;
    }

    /** The vertical gap between two rows in px, from the group's spacing map or the type's default. */
    protected int getTopPadding() {
        return (Integer) new ElvaToProvider(2, group).invoke();
    }

    protected abstract void layoutChildren();

    public final void layout() {
        childIndex = 0;
        layoutChildren();
    }

    /** Places the next two cards side by side at y, centred with a 12dp gap between them. */
    protected final void setOffsetY(int y) {
        int size = group.getCardSize();
        int gap = group.getVerticalSpacing().invoke();
        int x = (group.getWidth() - size * 2 - gap) / 2;
        setOffset(x, y);
        setOffset(x + size + gap, y);
    }

    /** Places the next card at x, y. Does nothing once every child is placed. */
    protected final void setOffset(int x, int y) {
        if (childIndex >= group.getChildCount()) return;
        View child = group.getChildAt(childIndex++);
        int size = group.getCardSize();
        child.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        child.layout(x, y, x + size, y + size);
    }
}
