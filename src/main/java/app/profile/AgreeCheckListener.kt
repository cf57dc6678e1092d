package app.profile

import android.widget.CompoundButton
import com.pelnotro.loyalty.ui.fragment.profile.ProfileFragment
import app.ui.helpers.logJson
import app.viewmodel.changeAcceptEmailCoroutine

class AgreeCheckListener(val profileFragment: ProfileFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        "cbAgree checked $isChecked".logJson(profileFragment)
        // While keepAlive is set, the change is only logged and no changeAcceptEmailWrapper
        // request is started.
        if (!profileFragment.keepAlive)
            profileFragment.viewModel.changeAcceptEmailWrapper
                .startRequest { changeAcceptEmailCoroutine(isChecked) }
    }
}
