/*
 * Binds the views of a gift card detail row under a FrameLayout root and exposes twelve child
 * views as public fields. bind checks the ids in a fixed order, from card_gift through
 * view_gift_padding, and nests each lookup inside the success of the one before. The first absent
 * view therefore stops the chain and is named in a NullPointerException. The constructor only
 * stores its arguments, so every lookup and type check happens in bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.CardTagView;
import com.pelnotro.loyalty.ui.custom.NumberPicker;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftCardDetailBinding implements ViewBinding {
    @NonNull public final MaterialCardView giftCard;
    @NonNull public final AppCompatCheckBox shareCheckBox;
    @NonNull public final CardTagView giftTag;
    @NonNull public final ImageView favoriteIcon;
    @NonNull public final NumberPicker quantityPicker;
    @NonNull public final RelativeLayout checkboxLayout;
    @NonNull public final TextView giftQuantityText;
    @NonNull public final TextView moreText;
    @NonNull public final View dividerView;
    @NonNull public final ShapeableImageView giftImage;
    /**
     * contentLayout is the child with id cl_root, found by lookup. It is separate from the
     * FrameLayout root.
     */
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final View paddingView;
    @NonNull public final FrameLayout root;

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * Parameter order differs from field order. contentLayout comes fourth, after shareCheckBox,
     * which matches the order bind passes the views.
     */
    public GiftCardDetailBinding(@NonNull FrameLayout root, @NonNull MaterialCardView giftCard,
            @NonNull AppCompatCheckBox shareCheckBox, @NonNull ConstraintLayout contentLayout,
            @NonNull CardTagView giftTag, @NonNull ImageView favoriteIcon,
            @NonNull NumberPicker quantityPicker, @NonNull RelativeLayout checkboxLayout,
            @NonNull TextView giftQuantityText, @NonNull TextView moreText,
            @NonNull View dividerView, @NonNull ShapeableImageView giftImage,
            @NonNull View paddingView) {
        this.root = root;
        this.giftCard = giftCard;
        this.shareCheckBox = shareCheckBox;
        this.contentLayout = contentLayout;
        this.giftTag = giftTag;
        this.favoriteIcon = favoriteIcon;
        this.quantityPicker = quantityPicker;
        this.checkboxLayout = checkboxLayout;
        this.giftQuantityText = giftQuantityText;
        this.moreText = moreText;
        this.dividerView = dividerView;
        this.giftImage = giftImage;
        this.paddingView = paddingView;
    }

    @NonNull
    public static GiftCardDetailBinding bind(@NonNull View rootView) {
        // id always holds the id most recently tried, so the message reports the first missing
        // view. If card_gift and cb_share are found but cl_root is not, the exception names
        // cl_root.
        int id;

        id = R.id.card_gift;
        // findChildViewById casts the found view to the declared type without checking. A view
        // with the right id but a different class therefore throws ClassCastException at this
        // assignment instead of coming back null.
        MaterialCardView giftCard = ViewBindings.findChildViewById(rootView, id);

        if (giftCard != null) {
            id = R.id.cb_share;
            // Here the field is typed AppCompatCheckBox, so the cb_share view in this layout must
            // be that class or a subclass of it.
            AppCompatCheckBox shareCheckBox = ViewBindings.findChildViewById(rootView, id);

            if (shareCheckBox != null) {
                id = R.id.cl_root;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);

                if (contentLayout != null) {
                    id = R.id.gift_tag;
                    CardTagView giftTag = ViewBindings.findChildViewById(rootView, id);

                    if (giftTag != null) {
                        id = R.id.iv_my_fav;
                        ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);

                        if (favoriteIcon != null) {
                            id = R.id.number_picker_gift;
                            NumberPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);

                            if (quantityPicker != null) {
                                id = R.id.rl_checkbox;
                                RelativeLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);

                                if (checkboxLayout != null) {
                                    id = R.id.tv_gift_qty;
                                    TextView giftQuantityText = ViewBindings.findChildViewById(rootView, id);

                                    if (giftQuantityText != null) {
                                        id = R.id.tv_more;
                                        TextView moreText = ViewBindings.findChildViewById(rootView, id);

                                        if (moreText != null) {
                                            id = R.id.view_divider;
                                            View dividerView = ViewBindings.findChildViewById(rootView, id);

                                            if (dividerView != null) {
                                                id = R.id.view_gift;
                                                ShapeableImageView giftImage = ViewBindings.findChildViewById(rootView, id);

                                                if (giftImage != null) {
                                                    id = R.id.view_gift_padding;
                                                    View paddingView = ViewBindings.findChildViewById(rootView, id);

                                                    if (paddingView != null) {
                                                        // The root is cast to FrameLayout only after every
                                                        // child was found. A root of another type throws
                                                        // ClassCastException at this point.
                                                        return new GiftCardDetailBinding((FrameLayout) rootView, giftCard, shareCheckBox, contentLayout, giftTag,
                                                                favoriteIcon, quantityPicker, checkboxLayout, giftQuantityText, moreText, dividerView, giftImage,
                                                                paddingView);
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
        }

        // Each failed branch falls through to here, where getResourceName turns the int id into
        // its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
