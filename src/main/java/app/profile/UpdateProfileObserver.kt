package app.profile

import androidx.lifecycle.Observer
import app.network.ConnectedCallback
import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment
import app.download.AesCipher
import app.network.base.TitleResolver
import app.ui.helpers.maskCardNumber
import app.ui.helpers.maskCardNumberCompact
import app.ui.helpers.setOnClickAction

class UpdateProfileObserver(val fragment: UpdateProfileFragment) : Observer<Any> {
    override fun onChanged(state: Any) {
        val ormb = fragment.getBinding()
        val etHomeTitle = ormb.etHomeTitle
        val etHomeLastName = ormb.etHomeLastName
        val etHomeEmail = ormb.etHomeEmail
        val etHomePhone = ormb.etHomePhone
        val member = state as MemberModel
        // firstName, lastName, email and mobilePhoneNo are decrypted before display; etHomeTitle
        // receives the first name.
        etHomeTitle.setText(AesCipher.decrypt(member.firstName, false))
        etHomeTitle.addTextChangedListener(TitleWatcher(fragment))
        etHomeLastName.setText(AesCipher.decrypt(member.lastName, false))
        etHomeLastName.addTextChangedListener(FirstNameWatcher(fragment))
        fragment.titleInput?.setText(
            TitleResolver.getTitleString(
                fragment.resources,
                member.title ?: ""
            ), false
        )
        // A missing title becomes an empty string, both for the lookup and in the view model.
        fragment.getUpdateViewModel().title = member.title ?: ""
        fragment.titleInput?.setOnClickAction(ConnectedCallback(1, fragment))
        //dob
        member.dateOfBirth?.apply {
            // Empty dates are skipped; otherwise the first two dash-separated parts become
            // selectedDob, so "1990-05-12" gives (1990, 5). Non-numeric parts or no dash throw.
            if (isNotEmpty()) {
                this.split("-").apply {
                    fragment.selectedDob = Pair(this[0].toInt(), this[1].toInt())
                }
            }
        }
        ormb.tvHomeBirthday.setText(member.dateOfBirth)
        etHomeEmail.setText(AesCipher.decrypt(member.email, false))
        etHomeEmail.addTextChangedListener(LastNameWatcher(fragment))
        // The field and its focus listener get the masked number, not the decrypted one.
        var phone =
            AesCipher.decrypt(member.mobilePhoneNo, false)
                ?.maskCardNumber()
        etHomePhone.setText(phone)

        etHomePhone.addTextChangedListener(PhoneWatcher(fragment))
        etHomePhone.setOnFocusChangeListener(
            ProfileFieldFocusListener(
                ormb,
                fragment,
                phone
            )
        )
        // The octopus number is not decrypted; the screen shows a compact mask, while the
        // validator keeps the raw number as originalData.
        val octNo = (member.octopusNo)?.maskCardNumberCompact()
        fragment.validator.originalData = member.octopusNo
        ormb.etHomeOctopusNumber.setText(octNo)

        ormb.etHomeOctopusNumber.addTextChangedListener(EmailWatcher(fragment))
        val originAddress = fragment.getBinding().llHomeAddress.etAddress
        originAddress.addTextChangedListener(AddressWatcher(fragment))
        // tvHomeId shows the same masked octopus number.
        ormb.tvHomeId.setText(octNo)
        var binder =
            fragment.getBinding().llHomePostalCode
        binder.etPostalCode.addTextChangedListener(PostcodeWatcher(fragment))

        ormb.etHomeOctopusNumber.setOnFocusChangeListener(
            NameFieldFocusListener(
                ormb, fragment, octNo
            )
        )
    }
}
