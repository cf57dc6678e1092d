/*
 * Runnable that styles a VIP QR code view for a membership level, choosing gold or silver images
 * and restarting the card's animated background.
 */
package app.ui.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.pelnotro.loyalty.R;

import com.pelnotro.loyalty.databinding.VipQrCodeBinding;

public final class VipQrCodeUpdater implements Runnable {

    public final Integer level;
    public final VipQrCodeView view;

    public VipQrCodeUpdater(Integer level, VipQrCodeView vipQrCodeView) {
        this.level = level;
        this.view = vipQrCodeView;
    }

    @Override
    public final void run() {
        boolean isGold;
        Integer level = this.level;
        int backgroundRes = R.drawable.button_vip_gradient_anim;
        // Levels 4 and 8 use the gold style.
        if ((level == null || level.intValue() != 4) && (level == null || level.intValue() != 8)) {
            isGold = false;
        } else {
            isGold = true;
        }
        if (isGold) {
            backgroundRes = R.drawable.button_vip_gradient_anim_gold;
        }
        int qrCodeRes = isGold ? R.drawable.qr_code_gold : R.drawable.qr_code_silver;
        VipQrCodeBinding vipQrCodeBinding = this.view.binding;
        vipQrCodeBinding.ivQrCode.setImageResource(qrCodeRes);
        vipQrCodeBinding.cvBg.setBackgroundResource(backgroundRes);
        // The background is read back after it is set so that, if it is an AnimationDrawable, it
        // can be stopped and then started again from its first frame.
        Drawable background = vipQrCodeBinding.cvBg.getBackground();
        AnimationDrawable animationDrawable = null;
        if (background instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) background;
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
            // Frames switch with no fade in and a 300 ms fade out.
            animationDrawable.setEnterFadeDuration(0);
            animationDrawable.setExitFadeDuration(300);
            animationDrawable.start();
        }
    }
}
