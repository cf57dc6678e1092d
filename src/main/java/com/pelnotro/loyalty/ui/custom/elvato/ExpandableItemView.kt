/*
 * Provides a base for list item views that switch between a collapsed row and an expanded section,
 * keeping the open or closed state in an ItemViewState object. An adapter calls bindItem with the
 * item, its state and a listener. bindItem renders the collapsed part, shows or hides
 * layoutExpand, and sets the arrow to match without animating it. collapse and expand then flip
 * viewExpanded in that same state object and run the subclass hooks in a fixed order before
 * animating the arrow. Subclasses supply layoutExpand, the prepare and bind hooks, and optionally
 * arrowView.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pelnotro.loyalty.R
import app.ui.helpers.animateArrow
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible

abstract class ExpandableItemView<T>
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Only the four constructor fields take part in equals, hashCode and copy; the alias
     * properties below have no backing field, so they add nothing to them. For example,
     * ItemViewState(5) gives viewExpanded and howToUseExpanded true, and tncExpanded and
     * isSelected false.
     */
    data class ItemViewState(
            var viewExpanded: Boolean = false,

            var tncExpanded: Boolean = false,

            var howToUseExpanded: Boolean = false,

            var isSelected: Boolean = false,
    ) {
        /** A state from bit flags: 1 expanded, 2 terms expanded, 4 how-to-use expanded, 8 selected. */
        constructor(flags: Int) : this(flags and 1 != 0, flags and 2 != 0, flags and 4 != 0, flags and 8 != 0)

        // The same flags under the names the voucher and code screens read (JVM names kept apart
        // from the flags' own accessors).
        var isExpanded: Boolean
            @JvmName("getIsExpandedAlias") get() = viewExpanded
            @JvmName("setIsExpandedAlias") set(value) {
                viewExpanded = value
            }

        var isViewExpanded: Boolean
            @JvmName("getIsViewExpandedAlias") get() = viewExpanded
            @JvmName("setIsViewExpandedAlias") set(value) {
                viewExpanded = value
            }

        var isTncExpanded: Boolean
            @JvmName("getIsTncExpandedAlias") get() = tncExpanded
            @JvmName("setIsTncExpandedAlias") set(value) {
                tncExpanded = value
            }

        var tncState: Boolean
            @JvmName("getTncStateAlias") get() = tncExpanded
            @JvmName("setTncStateAlias") set(value) {
                tncExpanded = value
            }

        var isHowToUseExpanded: Boolean
            @JvmName("getIsHowToUseExpandedAlias") get() = howToUseExpanded
            @JvmName("setIsHowToUseExpandedAlias") set(value) {
                howToUseExpanded = value
            }

        var howToUseState: Boolean
            @JvmName("getHowToUseStateAlias") get() = howToUseExpanded
            @JvmName("setHowToUseStateAlias") set(value) {
                howToUseExpanded = value
            }

        /**
         * The setter of isSelected already compiles to setSelected, so without the renamed
         * accessors this alias would clash with it on the JVM.
         */
        var selected: Boolean
            @JvmName("getSelectedAlias") get() = isSelected
            @JvmName("setSelectedAlias") set(value) {
                isSelected = value
            }
    }

    /**
     * Resolved on first use rather than at construction; both the animated arrow path and the
     * immediate one use these two colours.
     */
    private val expandedArrowColor by lazy {
        ContextCompat.getColor(context, R.color.colorIconActive)
    }

    private val collapsedArrowColor by lazy {
        ContextCompat.getColor(context, R.color.colorIconInactive)
    }

    abstract val layoutExpand: ViewGroup

    abstract fun prepareCollapse()
    abstract fun prepareExpand()

    abstract fun bindCollapsed(item: T)
    abstract fun bindExpanded(item: T)
    abstract fun bindContent(item: T)

    open var arrowView: ImageView? = null

    var listener: ExpandListener? = null

    /**
     * bindItem replaces this with the caller's object, not a copy, so collapse and expand write
     * straight into the state the caller holds.
     */
    var itemViewState = ItemViewState()

    interface ExpandListener {
        fun onItemExpandChanged(position: Int, isExpanded: Boolean)
        fun onItemSelectChanged(position: Int, isSelected: Boolean)
    }

    /**
     * The flag is cleared first so the arrow animation below reads the new state; here
     * prepareCollapse runs before bindContent, whereas expand binds before preparing.
     */
    fun collapse(item: T) {
        itemViewState.viewExpanded = false

        prepareCollapse()

        bindContent(item)

        arrowView?.animateArrow(itemViewState.viewExpanded, expandedArrowColor,
                collapsedArrowColor)
    }

    fun expand(item: T) {
        itemViewState.viewExpanded = true

        bindExpanded(item)

        prepareExpand()

        arrowView?.animateArrow(itemViewState.viewExpanded, expandedArrowColor,
                collapsedArrowColor)
    }

    fun bindItem(
            item: T,
            viewState: ItemViewState,
            listener: ExpandListener,
            onExpand: (() -> Unit)? = null,
            onCollapse: (() -> Unit)? = null,
    ) {
        this.listener = listener
        // Each bind resets the view to the state passed in, so a reused view does not keep the
        // previous item's expansion.
        itemViewState = viewState
        bindCollapsed(item)
        if (itemViewState.viewExpanded) {
            layoutExpand.showIfNotVisible()
            bindExpanded(item)
            onExpand?.invoke()
        } else {
            layoutExpand.setGone()
            onCollapse?.invoke()
        }
        // The arrow is set at once, with no animation: 180 degrees and the active colour when
        // expanded, 0 degrees and the inactive colour otherwise. The tint list carries the colour,
        // and any colour filter is cleared.
        with(arrowView) {
            this?.rotation = if (itemViewState.viewExpanded) 180F else 0F
            this?.imageTintList = ColorStateList.valueOf(
                    if (itemViewState.viewExpanded) expandedArrowColor
                    else collapsedArrowColor)
            this?.clearColorFilter()
        }
    }
}
