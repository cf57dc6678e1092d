/*
 * Runs one of two tasks, picked by kind. Kind 0 styles the quick-access dialog for a member tier:
 * it sets the QR code image and an animated gradient background, then restarts that animation. Any
 * other kind unpacks a pair and calls a two-argument function with its two values.
 */
package app.callbacks;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.databinding.DialogHomeQuickAccessBinding;

public final class ImageTierUpdateTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ImageTierUpdateTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Integer tier = (Integer) this.first;
                HomeQuickAccessDialog dialog = (HomeQuickAccessDialog) this.second;
                int backgroundRes;
                int qrCodeRes;
                // Tiers 4 and 8 use the gold look, all others the silver one
                if ((tier == null || tier.intValue() != 4) && (tier == null || tier.intValue() != 8)) {
                    backgroundRes = R.drawable.button_vip_gradient_anim;
                    qrCodeRes = R.drawable.qr_code_silver;
                } else {
                    backgroundRes = R.drawable.button_vip_gradient_anim_gold;
                    qrCodeRes = R.drawable.qr_code_gold;
                }
                DialogHomeQuickAccessBinding binding = dialog.getBinding();
                AppCompatImageView qrCodeImage = binding.qrCodeImage;
                View gradientView = binding.gradientView;
                qrCodeImage.setImageResource(qrCodeRes);
                gradientView.setBackgroundResource(backgroundRes);
                Drawable background = gradientView.getBackground();
                AnimationDrawable animation;
                // A background that is not an AnimationDrawable is still set but is not animated.
                if (background instanceof AnimationDrawable) {
                    animation = (AnimationDrawable) background;
                } else {
                    animation = null;
                }
                if (animation != null) {
                    // start does nothing on an animation that is already running, so stopping
                    // first forces a restart. Before that restart the fade is set to 0 ms on enter
                    // and 300 ms on exit.
                    animation.stop();
                    animation.setEnterFadeDuration(0);
                    animation.setExitFadeDuration(300);
                    animation.start();
                }
                return;
            }
            default: {
                // first must be a kotlin Pair and second a Function2, or a ClassCastException is
                // thrown.
                kotlin.Pair pending = (kotlin.Pair) this.first;
                ((kotlin.jvm.functions.Function2) this.second).invoke(pending.getFirst(), pending.getSecond());
                return;
            }
        }
    }
}
