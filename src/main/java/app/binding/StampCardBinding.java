/*
 * Typed binding for a stamp card item laid out in a ConstraintLayout. The item holds a
 * MaterialCardView, a share checkbox with its RelativeLayout, a favourite icon, a NumberPicker, a
 * CardTagView, quantity and more text views, a divider, a StampView and a padding view. bind walks
 * the required children one at a time in a fixed order. The first lookup that returns null records
 * that id and drops to a single throw that names it. When every lookup succeeds, the constructor
 * receives the found views and keeps each one in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.CardTagView;
import com.pelnotro.loyalty.ui.custom.NumberPicker;
import com.pelnotro.loyalty.ui.custom.stamp.StampView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StampCardBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final MaterialCardView cardStamp;
   @NonNull
   public final AppCompatCheckBox cbShare;
   @NonNull
   public final ConstraintLayout contentLayout;
   @NonNull
   public final ImageView ivMyFav;
   /**
    * This is the NumberPicker from the app's own custom ui package, not
    * android.widget.NumberPicker, and bind finds it under number_picker_stamp.
    */
   @NonNull
   public final NumberPicker numberPicker;
   @NonNull
   public final RelativeLayout rlCheckbox;
   @NonNull
   public final CardTagView stampTag;
   @NonNull
   public final TextView tvMore;
   @NonNull
   public final TextView tvStampQty;
   /**
    * Typed as plain View, so any view type with the divider id is accepted.
    */
   @NonNull
   public final View viewDivider;
   @NonNull
   public final StampView viewStamp;
   @NonNull
   public final View viewStampPadding;

   public StampCardBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardStamp,
      @NonNull AppCompatCheckBox cbShare,
      @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView ivMyFav,
      @NonNull NumberPicker numberPicker,
      @NonNull RelativeLayout rlCheckbox,
      @NonNull CardTagView stampTag,
      @NonNull TextView tvMore,
      @NonNull TextView tvStampQty,
      @NonNull View viewDivider,
      @NonNull StampView viewStamp,
      @NonNull View viewStampPadding
   ) {
      this.rootView = rootView;
      this.cardStamp = cardStamp;
      this.cbShare = cbShare;
      this.contentLayout = contentLayout;
      this.ivMyFav = ivMyFav;
      this.numberPicker = numberPicker;
      this.rlCheckbox = rlCheckbox;
      this.stampTag = stampTag;
      this.tvMore = tvMore;
      this.tvStampQty = tvStampQty;
      this.viewDivider = viewDivider;
      this.viewStamp = viewStamp;
      this.viewStampPadding = viewStampPadding;
   }

   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static StampCardBinding bind(@NonNull View rootView) {
      // Id of the earliest missing child; each failing branch assigns it and then skips the
      // remaining lookups.
      int n;
      // Lookups run in this order, so the message names the earliest missing view even when
      // several are absent.
      MaterialCardView cardStamp = (MaterialCardView)ViewBindings.findChildViewById(rootView, R.id.card_stamp);
      if (cardStamp == null) {
         n = R.id.card_stamp;
      } else {
         AppCompatCheckBox cbShare = (AppCompatCheckBox)ViewBindings.findChildViewById(rootView, R.id.cb_share);
         if (cbShare == null) {
            n = R.id.cb_share;
         } else {
            // No lookup happens here: the root itself is cast and reused as the content layout. A
            // root that is not a ConstraintLayout throws ClassCastException at this step, after
            // the card and checkbox have been found.
            ConstraintLayout contentLayout = (ConstraintLayout)rootView;
            ImageView ivMyFav = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_my_fav);
            if (ivMyFav == null) {
               n = R.id.iv_my_fav;
            } else {
               // A missing iv_stamp_punch fails bind just like a missing stored view does.
               ImageView ivStampPunch = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_stamp_punch);
               if (ivStampPunch == null) {
                  n = R.id.iv_stamp_punch;
               } else {
                  NumberPicker numberPicker = (NumberPicker)ViewBindings.findChildViewById(rootView, R.id.number_picker_stamp);
                  if (numberPicker == null) {
                     n = R.id.number_picker_stamp;
                  } else {
                     RelativeLayout rlCheckbox = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rl_checkbox);
                     if (rlCheckbox == null) {
                        n = R.id.rl_checkbox;
                     } else {
                        CardTagView stampTag = (CardTagView)ViewBindings.findChildViewById(rootView, R.id.stamp_tag);
                        if (stampTag == null) {
                           n = R.id.stamp_tag;
                        } else {
                           TextView tvMore = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_more);
                           if (tvMore == null) {
                              n = R.id.tv_more;
                           } else {
                              TextView tvStampQty = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_stamp_qty);
                              if (tvStampQty == null) {
                                 n = R.id.tv_stamp_qty;
                              } else {
                                 // The divider and, below, the padding view are fetched without a
                                 // cast, so these lookups can only fail by returning null.
                                 View viewDivider = ViewBindings.findChildViewById(rootView, R.id.view_divider);
                                 if (viewDivider == null) {
                                    n = R.id.view_divider;
                                 } else {
                                    // The StampView cast requires the view_stamp child to be that
                                    // custom type.
                                    StampView viewStamp = (StampView)ViewBindings.findChildViewById(rootView, R.id.view_stamp);
                                    if (viewStamp == null) {
                                       n = R.id.view_stamp;
                                    } else {
                                       View viewStampPadding = ViewBindings.findChildViewById(rootView, R.id.view_stamp_padding);
                                       if (viewStampPadding == null) {
                                          n = R.id.view_stamp_padding;
                                       } else {
                                          // contentLayout is passed both as the root and as the
                                          // content layout, so after bind both fields refer to the
                                          // same ConstraintLayout object.
                                          return new StampCardBinding(
                                             contentLayout,
                                             cardStamp,
                                             cbShare,
                                             contentLayout,
                                             ivMyFav,
                                             numberPicker,
                                             rlCheckbox,
                                             stampTag,
                                             tvMore,
                                             tvStampQty,
                                             viewDivider,
                                             viewStamp,
                                             viewStampPadding
                                          );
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

      // Example: if tv_more is absent, n becomes R.id.tv_more, the message is the fixed prefix
      // followed by that resource's full name, and tv_stamp_qty onward is never looked up.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
   }
}
