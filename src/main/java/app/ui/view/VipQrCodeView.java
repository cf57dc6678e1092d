/*
 * Toolbar view that inflates the VIP QR code layout into itself, binds its background card and QR
 * image, and starts with vipLevel set to -1. Construction fails with a NullPointerException that
 * names the first required child not found.
 */
package app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.google.android.material.card.MaterialCardView;

import com.pelnotro.loyalty.databinding.VipQrCodeBinding;
import androidx.viewbinding.ViewBindings;

public final class VipQrCodeView extends ConstraintLayout {
    public final VipQrCodeBinding binding;
    public Integer vipLevel;

    public VipQrCodeView(Context context) {
        super(context, null, 0);
        // Passing attachToRoot false returns the layout's own root, which is added by hand and
        // later cast to ConstraintLayout for the binding.
        View root = LayoutInflater.from(context).inflate(R.layout.view_toolbar_vip_qr_code, this, false);
        addView(root);
        int missingId = R.id.cv_bg;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(root, missingId);
        if (materialCardView != null) {
            missingId = R.id.iv_qr_code;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (imageView != null) {
                this.binding = new VipQrCodeBinding((ConstraintLayout) root, materialCardView, imageView);
                // -1 is neither 4 nor 8, the two levels that VipQrCodeUpdater styles as gold.
                this.vipLevel = -1;
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
