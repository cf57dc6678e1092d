/*
 * Fills the fragment's binding from each observed MemberModel: the name, the formatted number, the
 * expiry section and the level image with its tap action. The name parts pass through
 * AesCipher.decrypt and are shown last name first.
 */
package app.profile;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ui.helpers.AppUtilsKt;
import app.ui.helpers.ViewExtensionsKt;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.MemberModel;
import com.pelnotro.loyalty.ui.fragment.profile.VIPFragment;


import com.pelnotro.loyalty.databinding.FragmentVipBinding;

import app.download.AesCipher;

public final class VipInfoObserver implements Observer {
    public final VIPFragment fragment;

    public VipInfoObserver(VIPFragment vIPFragment) {
        this.fragment = vIPFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        MemberModel memberModel = (MemberModel) obj;
        VIPFragment vipFragment = this.fragment;
        FragmentVipBinding binding = vipFragment.getBinding();
        String firstName = AesCipher.decrypt(memberModel.getFirstName(), false);
        String lastName = AesCipher.decrypt(memberModel.getLastName(), false);
        binding.nameText.setText(lastName + " " + firstName);
        TextView vipNumberText = binding.vipNumberText;
        String vipNo = memberModel.getVIPNo();
        // A null number sets the text to null, which TextView shows as empty.
        vipNumberText.setText(vipNo != null ? AppUtilsKt.formatCardNumberGroups(vipNo) : null);

        String expirsDateStr = memberModel.getGExpirsEnd();
        if (expirsDateStr != null) {
            VipActionRunner expiryTask = new VipActionRunner(0, expirsDateStr, vipFragment);
            // Any exception from the expiry step is printed and swallowed, so the level image and
            // tap action below are still set.
            try {
                expiryTask.invoke();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ViewExtensionsKt.setGone(vipFragment.getBinding().expiryLayout);
        }
        int level = memberModel.getLevel();
        ViewExtensionsKt.setOnClickAction(vipFragment.getBinding().levelImage, new VipQrShowAction(level, vipFragment));
        // Level 2 gets the silver image and hint, 4 and 8 the gold; any other level leaves both as
        // they were, including from an earlier emission.
        switch (memberModel.getLevel()) {
            case 2:
                vipFragment.getBinding().levelImage.setImageResource(R.drawable.vip_silver);
                vipFragment.getBinding().qrHintText.setText(R.string.vip_qr_code_silver_member);
                break;
            case 4:
            case 8:
                vipFragment.getBinding().levelImage.setImageResource(R.drawable.vip_gold);
                vipFragment.getBinding().qrHintText.setText(R.string.vip_qr_code_gold_member);
                break;
        }
    }
}
