/*
 * Binds a gift card list item under a FrameLayout root and exposes ten of its child views as
 * fields. bind looks up eleven ids in a fixed order, each only after the one before it was found.
 * verticalLine must exist but is not kept. The first id that is not found is reported through a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.CardTagView;
import com.pelnotro.loyalty.ui.custom.NumberPicker;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftCardItemBinding implements ViewBinding {
    @NonNull public final MaterialCardView giftCard;
    /**
     * shareCheckBox is a plain CheckBox here, so any CheckBox subclass under cb_share will bind.
     */
    @NonNull public final CheckBox shareCheckBox;
    @NonNull public final CardTagView giftTag;
    @NonNull public final ImageView moreIcon;
    @NonNull public final ImageView favoriteIcon;
    @NonNull public final NumberPicker giftQuantityPicker;
    @NonNull public final RelativeLayout checkboxLayout;
    @NonNull public final TextView quantityText;
    @NonNull public final ImageView giftImage;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final FrameLayout root;

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * Arguments are stored as given, with no null checks. bind is the path that ensures each one
     * was actually found.
     */
    public GiftCardItemBinding(@NonNull FrameLayout root, @NonNull MaterialCardView giftCard,
            @NonNull CheckBox shareCheckBox, @NonNull ConstraintLayout contentLayout,
            @NonNull CardTagView giftTag, @NonNull ImageView moreIcon,
            @NonNull ImageView favoriteIcon, @NonNull NumberPicker giftQuantityPicker,
            @NonNull RelativeLayout checkboxLayout, @NonNull TextView quantityText,
            @NonNull ImageView giftImage) {
        this.root = root;
        this.giftCard = giftCard;
        this.shareCheckBox = shareCheckBox;
        this.contentLayout = contentLayout;
        this.giftTag = giftTag;
        this.moreIcon = moreIcon;
        this.favoriteIcon = favoriteIcon;
        this.giftQuantityPicker = giftQuantityPicker;
        this.checkboxLayout = checkboxLayout;
        this.quantityText = quantityText;
        this.giftImage = giftImage;
    }

    @NonNull
    public static GiftCardItemBinding bind(@NonNull View rootView) {
        // The last id assigned before a failed lookup is the one reported. For example, if
        // everything up to rl_checkbox is present and tv_gift_qty is absent, the exception names
        // tv_gift_qty.
        int id;

        id = R.id.card_gift;
        MaterialCardView giftCard = ViewBindings.findChildViewById(rootView, id);

        if (giftCard != null) {
            id = R.id.cb_share;
            CheckBox shareCheckBox = ViewBindings.findChildViewById(rootView, id);

            if (shareCheckBox != null) {
                id = R.id.cl_root;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);

                if (contentLayout != null) {
                    id = R.id.gift_tag;
                    CardTagView giftTag = ViewBindings.findChildViewById(rootView, id);

                    if (giftTag != null) {
                        // iv_more is required, so a layout without that view cannot be bound by
                        // this class.
                        id = R.id.iv_more;
                        ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);

                        if (moreIcon != null) {
                            id = R.id.iv_my_fav;
                            ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);

                            if (favoriteIcon != null) {
                                id = R.id.number_picker_gift;
                                NumberPicker giftQuantityPicker = ViewBindings.findChildViewById(rootView, id);

                                if (giftQuantityPicker != null) {
                                    id = R.id.rl_checkbox;
                                    RelativeLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);

                                    if (checkboxLayout != null) {
                                        id = R.id.tv_gift_qty;
                                        TextView quantityText = ViewBindings.findChildViewById(rootView, id);

                                        if (quantityText != null) {
                                            id = R.id.verticalLine;

                                            // verticalLine is only checked for presence. Its view
                                            // is discarded, so no field gives access to it.
                                            if (ViewBindings.findChildViewById(rootView, id) != null) {
                                                id = R.id.view_gift;
                                                ImageView giftImage = ViewBindings.findChildViewById(rootView, id);

                                                if (giftImage != null) {
                                                    // Reached only once all eleven lookups have
                                                    // succeeded. Casting the root to FrameLayout throws
                                                    // ClassCastException if the root is another kind of
                                                    // view.
                                                    return new GiftCardItemBinding((FrameLayout) rootView, giftCard, shareCheckBox, contentLayout,
                                                            giftTag, moreIcon, favoriteIcon, giftQuantityPicker, checkboxLayout, quantityText, giftImage);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every branch whose lookup returned null falls through to this point, so exactly one
        // exception is thrown. It names the first gap in lookup order, even if later views are
        // also missing.
        String resourceName = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
