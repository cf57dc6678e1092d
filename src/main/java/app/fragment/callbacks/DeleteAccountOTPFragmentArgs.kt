/*
 * Carries four optional strings for the delete-account OTP screen as navigation arguments and
 * rebuilds them from a Bundle. fromBundle reads each key only when it is present and leaves the
 * field null otherwise, so a missing key and a stored null give the same result. Equality and
 * hashing use all four fields, so two instances built from bundles holding the same strings
 * compare equal.
 */
package app.fragment.callbacks

import android.os.Bundle
import app.callbacks.containsBundleKey

class DeleteAccountOTPFragmentArgs(
    val question1Choices: String?,
    val question1Answer: String?,
    val question2Answer: String?,
    val question3Answer: String?
) : androidx.navigation.NavArgs {
  /**
   * This no-argument form leaves all four fields null, which is also what fromBundle returns for
   * an empty bundle.
   */
  constructor() : this(null, null, null, null)

  operator override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteAccountOTPFragmentArgs) return false
    if (this.question1Choices != other.question1Choices) return false
    if (this.question1Answer != other.question1Answer) return false
    if (this.question2Answer != other.question2Answer) return false
    if (this.question3Answer != other.question3Answer) return false
    return true
  }

  override fun hashCode(): Int {
    // This is a fold with multiplier 31 in which null counts as 0; with all four fields null it
    // gives ((0*31+0)*31+0)*31+0 = 0.
    var result = (this.question1Choices?.hashCode() ?: 0).times(0x1F) + (this.question1Answer?.hashCode() ?: 0)
    result = (result.times(0x1F)).plus(this.question2Answer?.hashCode() ?: 0)
    return (result.times(0x1F)).plus(this.question3Answer?.hashCode() ?: 0)
  }

  override fun toString(): String {
    return ("DeleteAccountOTPFragmentArgs(question1Choices=" + this.question1Choices + ", question1Answer=" + this.question1Answer + ", question2Answer=" + this.question2Answer + ", question3Answer=" + this.question3Answer + ')')
  }

  companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DeleteAccountOTPFragmentArgs {
            // Only this key is tested through containsBundleKey, which also takes the bundle name
            // and this class. The other three keys use containsKey directly.
            val question1Choices: String? = if (containsBundleKey(bundle, "bundle", DeleteAccountOTPFragmentArgs::class.java, "question1Choices")) bundle.getString("question1Choices") else null
            val question1Answer: String? = if (bundle.containsKey("question1Answer")) bundle.getString("question1Answer") else null
            val question2Answer: String? = if (bundle.containsKey("question2Answer")) bundle.getString("question2Answer") else null
            val question3Answer: String? = if (bundle.containsKey("question3Answer")) bundle.getString("question3Answer") else null
            return DeleteAccountOTPFragmentArgs(question1Choices, question1Answer, question2Answer, question3Answer)
        }
    }
}
