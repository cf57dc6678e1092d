/*
 * Handles a tap in a dialog listing phone numbers. The chosen number is normalized and written
 * onto the share model, and that model becomes the view model's selected share. A friend-phone
 * check request then starts with that number, and the dialog closes.
 */
package app.base;

import android.content.DialogInterface;

import com.pelnotro.loyalty.data.model.ShareModel;

import java.util.ArrayList;

import app.phone.PhoneUtils;
import app.viewmodel.CheckFriendPhoneCoroutineKt;
import app.viewmodel.ShareViewModel;

public final class ShareContactClickListener implements DialogInterface.OnClickListener {
   public final ShareModel model;
   public final ArrayList phoneNumbers;
   public final ShareBaseFragment binding;

   public ShareContactClickListener(ShareModel model, ArrayList phoneNumbers, ShareBaseFragment binding) {
      this.model = model;
      this.phoneNumbers = phoneNumbers;
      this.binding = binding;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String phone;
      ShareModel selected = this.model;
      if (selected != null) {
         // which is the tapped item's index into phoneNumbers, so the list order must match the
         // dialog's item order.
         selected.setMobilePhone(PhoneUtils.normalize(this.phoneNumbers.get(which).toString()));
      }

      this.binding.getShareViewModel().setSelectedShare(selected);
      ShareViewModel shareViewModel = this.binding.getShareViewModel();
      // A null model is still stored as the selected share, and the check then runs with a null
      // phone.
      if (selected != null) {
         phone = selected.getMobilePhone();
      } else {
         phone = null;
      }

      // The lambda captures the phone read above; the wrapper supplies the continuation when it
      // runs the coroutine call.
      shareViewModel.getCheckFriendPhoneWrapper().startRequest(continuation -> CheckFriendPhoneCoroutineKt.checkFriendPhoneCoroutine(phone, continuation));
      dialog.dismiss();
   }
}
