/*
 * Validates a pair of Octopus fields, card number plus check digit, and a confirmation copy of the
 * pair, and styles their error state. bindViews stores the views and has to run before any other
 * method, since most properties are lateinit. The isOctopusValid and isConfirmOctopusValid checks
 * feed validateOctopus, validateConfirmOctopus and showValidationErrors, which show or hide the
 * error texts. onCheckDigitFocusChanged then restyles each underline and box stroke according to
 * whether its error text is visible. savedOctopus lets a masked, prefilled card number pass
 * validation.
 */
package app.download

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelnotro.loyalty.R
import com.google.android.material.textfield.TextInputLayout
import app.ui.helpers.dpToPx
import app.ui.helpers.isVisible
import app.ui.helpers.maskCardNumberCompact
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible
import kotlin.math.roundToInt

internal class OctopusCheckDigitForm {
    lateinit var context: Context
    lateinit var tilOctopus: TextInputLayout
    lateinit var etOctopusCheckDigit: EditText
    var tvOctopusError: TextView? = null
    var tvConfirmOctopusError: TextView? = null
    lateinit var tilConfirmOctopus: TextInputLayout
    lateinit var etConfirmOctopusCheckDigit: EditText
    lateinit var octopusCheckDigitUnderline: View
    lateinit var confirmOctopusCheckDigitUnderline: View

    fun bindViews(
        context: Context,
        tilOctopus: TextInputLayout,
        etOctopusCheckDigit: EditText,
        tvOctopusError: TextView,
        tvConfirmOctopusError: TextView,
        tilConfirmOctopus: TextInputLayout,
        etConfirmOctopusCheckDigit: EditText,
        octopusCheckDigitUnderline: View,
        confirmOctopusCheckDigitUnderline: View
    ) {
        this.context = context
        this.tilOctopus = tilOctopus
        this.etOctopusCheckDigit = etOctopusCheckDigit
        this.tvOctopusError = tvOctopusError
        this.tvConfirmOctopusError = tvConfirmOctopusError
        this.tilConfirmOctopus = tilConfirmOctopus
        this.etConfirmOctopusCheckDigit = etConfirmOctopusCheckDigit
        this.octopusCheckDigitUnderline = octopusCheckDigitUnderline
        this.confirmOctopusCheckDigitUnderline = confirmOctopusCheckDigitUnderline
        // One listener instance goes on both the card input and its check-digit input; the last
        // flag marks the confirmation pair.
        val octopusFocusListener = FocusUnderlineListener(this, tvOctopusError, octopusCheckDigitUnderline, tilOctopus, false)
        tilOctopus.editText?.onFocusChangeListener = octopusFocusListener
        etOctopusCheckDigit.onFocusChangeListener = octopusFocusListener
        val confirmFocusListener = FocusUnderlineListener(this, tvConfirmOctopusError, confirmOctopusCheckDigitUnderline, tilConfirmOctopus, true)
        tilConfirmOctopus.editText?.onFocusChangeListener = confirmFocusListener
        etConfirmOctopusCheckDigit.onFocusChangeListener = confirmFocusListener
    }

    /**
     * Raw texts are compared, so two fields that both show the masked saved number match, and a
     * missing EditText (null) matches only another null.
     */
    fun doOctopusFieldsMatch(): Boolean {
        val octCard = tilOctopus.editText?.text?.toString()
        val octCheckDigit = etOctopusCheckDigit.text?.toString()
        val confirmOctCard = tilConfirmOctopus.editText?.text?.toString()
        val confirmCheckDigit = etConfirmOctopusCheckDigit.text?.toString()
        return octCard == confirmOctCard && octCheckDigit == confirmCheckDigit
    }

    /**
     * This is the unmasked saved card number. When a card field's text equals its
     * maskCardNumberCompact form, validation checks this value instead of the masked text.
     */
    var savedOctopus: String? = null

    fun isConfirmOctopusValid(): Boolean {
        val cardNumber = tilConfirmOctopus.editText?.text?.toString()
        val checkDigit = etConfirmOctopusCheckDigit.text?.toString()
        val maskedSaved = savedOctopus?.maskCardNumberCompact()
        return if (cardNumber == maskedSaved) isValidOctopusInput(savedOctopus, checkDigit) else isValidOctopusInput(cardNumber, checkDigit)
    }

    /**
     * Only the card number goes through InputValidators; the check digit just has to be non-empty,
     * and its value is not checked here.
     */
    fun isValidOctopusInput(cardNumber: String?, checkDigit1: String?): Boolean {
        return !cardNumber.isNullOrEmpty() && InputValidators.isValidOctopusNumber(cardNumber) && !checkDigit1.isNullOrEmpty()
    }

    /**
     * Both pairs are checked separately, so both errors can show at once, and the method returns
     * true if either fails. It only adds errors and error styling. It never hides a visible error
     * and does not test whether the pairs match.
     */
    fun showValidationErrors(): Boolean {
        var hasOctopusError = false
        var hasTagOctopusError = false
        if (!isOctopusValid()) {
            tvOctopusError?.showIfNotVisible()
            tvOctopusError?.text = context.getString(R.string.registration_error_confirm_octopus_format)
            hasOctopusError = true
            tilOctopus.applyErrorStyle(octopusCheckDigitUnderline)
        }
        if (!isConfirmOctopusValid()) {
            tvConfirmOctopusError?.showIfNotVisible()
            tvConfirmOctopusError?.text = context.getString(R.string.registration_error_confirm_octopus_format)
            hasTagOctopusError = true
            tilConfirmOctopus.applyErrorStyle(confirmOctopusCheckDigitUnderline)
        }
        val hasTagOctopusErrorLoc = hasOctopusError || hasTagOctopusError
        return hasTagOctopusErrorLoc
    }

    /**
     * At the end both pairs are restyled according to whether their error text is visible,
     * whichever field changed focus.
     */
    fun onCheckDigitFocusChanged(checkDigitUnderline: View, textInputLayout: TextInputLayout, isConfirmField: Boolean) {
        if (isConfirmField) {
            validateConfirmOctopus()
        } else {
            validateOctopus()
            // After the main pair is validated, the confirmation error is updated too. With both
            // pairs valid, a mismatch shows the repeat message and a match clears both errors; in
            // any other case the confirmation error stays as it was.
            if (isOctopusValid() && isConfirmOctopusValid() && doOctopusFieldsMatch().not()) {
                tvConfirmOctopusError?.showIfNotVisible()
                tvConfirmOctopusError?.text = context.getString(R.string.registration_error_confirm_octopus_repeat)
            } else if (isOctopusValid() && isConfirmOctopusValid() && doOctopusFieldsMatch()) {
                tvOctopusError?.setInvisible()
                tvOctopusError?.text = null
                tvConfirmOctopusError?.setInvisible()
                tvConfirmOctopusError?.text = null
            }
        }

        if (tvOctopusError?.isVisible() == true) {
            tilOctopus.applyErrorStyle(octopusCheckDigitUnderline)
        } else {
            // This is the normal style: a text_color underline 1dp high and a grey box stroke 1dp
            // wide, the opposite of applyErrorStyle's red at 2dp.
            octopusCheckDigitUnderline.setBackgroundColor(octopusCheckDigitUnderline.context.getColor(R.color.text_color))
            octopusCheckDigitUnderline.setViewHeightDp(1)
            val color = ContextCompat.getColorStateList(tilOctopus.context, R.color.grey_box_stroke)
            if (color != null) {
                tilOctopus.setBoxStrokeColorStateList(color)
            }
            (tilOctopus.context.dpToPx(1).roundToInt()).also { tilOctopus.setBoxStrokeWidth(it) }
        }

        if (tvConfirmOctopusError?.isVisible() == true) {
            tilConfirmOctopus.applyErrorStyle(confirmOctopusCheckDigitUnderline)
        } else {
            confirmOctopusCheckDigitUnderline.setBackgroundColor(confirmOctopusCheckDigitUnderline.context.getColor(R.color.text_color))
            confirmOctopusCheckDigitUnderline.setViewHeightDp(1)
            val color = ContextCompat.getColorStateList(tilConfirmOctopus.context, R.color.grey_box_stroke)
            if (color != null) {
                tilConfirmOctopus.setBoxStrokeColorStateList(color)
            }
            (tilConfirmOctopus.context.dpToPx(1).roundToInt()).also { tilConfirmOctopus.setBoxStrokeWidth(it) }
        }
    }

    /**
     * Format is checked first, so a badly formed confirmation shows the format message even when
     * the texts also differ. The repeat message appears only for a well-formed entry that differs.
     */
    fun validateConfirmOctopus(): Boolean {
        if (!isConfirmOctopusValid()) {
            tvConfirmOctopusError?.showIfNotVisible()
            tvConfirmOctopusError?.text = context.getString(R.string.registration_error_confirm_octopus_format)
            return false
        }
        if (!doOctopusFieldsMatch()) {
            tvConfirmOctopusError?.showIfNotVisible()
            tvConfirmOctopusError?.text = context.getString(R.string.registration_error_confirm_octopus_repeat)
            return false
        }
        tvConfirmOctopusError?.setInvisible()
        tvConfirmOctopusError?.text = null
        return true
    }

    /**
     * Only the format is checked here; whether the pairs match is handled in
     * onCheckDigitFocusChanged.
     */
    fun validateOctopus(): Boolean {
        if (!isOctopusValid()) {
            tvOctopusError?.showIfNotVisible()
            tvOctopusError?.text = context.getString(R.string.registration_error_confirm_octopus_format)
            return false
        } else {
            tvOctopusError?.setInvisible()
            tvOctopusError?.text = null
        }
        return true
    }

    fun isOctopusValid(): Boolean {
        val cardNumber = tilOctopus.editText?.text?.toString()
        val checkDigit2 = etOctopusCheckDigit.text?.toString()
        val maskedSaved = savedOctopus?.maskCardNumberCompact()
        return if (cardNumber == maskedSaved) isValidOctopusInput(savedOctopus, checkDigit2) else isValidOctopusInput(cardNumber, checkDigit2)
    }

    companion object {
        /**
         * The cast needs the view to have layout params already. Setting them again makes the view
         * ask for a new layout, so the new height takes effect.
         */
        fun View.setViewHeightDp(heightDp: Int) {
            val params = layoutParams as ViewGroup.LayoutParams
            params.height = context.dpToPx(heightDp).roundToInt()
            layoutParams = params
        }

        /**
         * This is the error style: a circle_k_red underline 2dp high and red_box_stroke at 2dp.
         * The stroke colour list is set only when the resource resolves.
         */
        fun TextInputLayout.applyErrorStyle(underline: View) {
            underline.setBackgroundColor(underline.context.getColor(R.color.circle_k_red))
            underline.setViewHeightDp(2)
            val color = ContextCompat.getColorStateList(context, R.color.red_box_stroke)
            if (color != null) {
                setBoxStrokeColorStateList(color)
            }
            (context.dpToPx(2).roundToInt()).also { setBoxStrokeWidth(it) }
        }
    }
}
