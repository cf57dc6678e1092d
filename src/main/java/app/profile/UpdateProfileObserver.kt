/*
 * Fills the update-profile form from a MemberModel. Names, email and phone are decrypted with
 * AesCipher, and the phone and Octopus number are shown masked. Each field gets a text watcher;
 * phone and Octopus also get a focus listener that receives the masked text. The member also seeds
 * the view model's title and the fragment's selectedDob and savedOctopus. addTextChangedListener
 * adds rather than replaces, so every emission attaches another watcher to each field.
 */
package app.profile

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment
import app.download.AesCipher
import app.network.base.TitleResolver
import app.ui.helpers.maskCardNumber
import app.ui.helpers.maskCardNumberCompact
import app.ui.helpers.setOnClickAction

class UpdateProfileObserver(val fragment: UpdateProfileFragment) : Observer<Any> {
    override fun onChanged(state: Any) {
        val ormb = fragment.binding
        val etHomeTitle = ormb.etFirstname
        val etHomeLastName = ormb.etLastname
        val etHomeEmail = ormb.etEmail
        val etHomePhone = ormb.etPhone
        // The observed value must be a MemberModel, or the cast throws.
        val member = state as MemberModel
        etHomeTitle.setText(AesCipher.decrypt(member.firstName, false))
        etHomeTitle.addTextChangedListener(TitleWatcher(fragment))
        etHomeLastName.setText(AesCipher.decrypt(member.lastName, false))
        etHomeLastName.addTextChangedListener(FirstNameWatcher(fragment))
        // A missing title is treated as an empty string, both for the shown text and for the view
        // model.
        fragment.titleInput?.setText(
            TitleResolver.getTitleString(
                fragment.resources,
                member.title ?: ""
            ), false
        )
        fragment.viewModel.title = member.title ?: ""
        fragment.titleInput?.setOnClickAction { fragment.titleInput?.showDropDown() }
        //dob
        member.dateOfBirth?.apply {
            if (isNotEmpty()) {
                // Only the first two dash-separated parts are used, so "1990-05-20" gives
                // selectedDob (1990, 5). A non-numeric part or a single part throws.
                this.split("-").apply {
                    fragment.selectedDob = Pair(this[0].toInt(), this[1].toInt())
                }
            }
        }
        ormb.etBirthday.setText(member.dateOfBirth)
        etHomeEmail.setText(AesCipher.decrypt(member.email, false))
        etHomeEmail.addTextChangedListener(LastNameWatcher(fragment))
        // When decrypt returns null, no masking is applied and the field gets null text.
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
        val octNo = (member.octopusNo)?.maskCardNumberCompact()
        // savedOctopus keeps the raw number while both Octopus fields show the compact masked
        // form.
        fragment.validator.savedOctopus = member.octopusNo
        ormb.etOctopus.setText(octNo)

        ormb.etOctopus.addTextChangedListener(EmailWatcher(fragment))
        val originAddress = fragment.binding.layoutOctopusCheckDigit.etCheckDigit
        originAddress.addTextChangedListener(AddressWatcher(fragment))
        // The confirmation field shows the same masked octopus number.
        ormb.etOctopusAgain.setText(octNo)
        var binder =
            fragment.binding.layoutConfirmOctopusCheckDigit
        binder.etCheckDigit.addTextChangedListener(PostcodeWatcher(fragment))

        ormb.etOctopus.setOnFocusChangeListener(
            NameFieldFocusListener(
                ormb, fragment, octNo
            )
        )
    }
}
