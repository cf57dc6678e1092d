package app.download

/**
 * Input rules of the login, registration and profile forms. Each pattern must match the whole
 * text (Regex.matches).
 */
object InputValidators {
    /** Hong Kong mobile number: 8 digits, starting with 4 to 9. */
    @JvmField
    val mobileRegex = Regex("^[4-9][0-9]{7}$")

    @JvmField
    val emailRegex = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    /** 8 to 20 characters with at least one letter and one digit. */
    @JvmField
    val passwordRegex = Regex("^(?=.*[A-Za-z])(?=.*[0-9]).{8,20}$")

    @JvmField
    val passwordFormat = passwordRegex

    @JvmField
    val passwordValidator = passwordRegex

    /** An account is signed in with its mobile number or, failing that, its email. */
    @JvmField
    val primaryAccountFormat = mobileRegex

    @JvmField
    val secondaryAccountFormat = emailRegex

    @JvmField
    val ACCOUNT = Regex("${mobileRegex.pattern}|${emailRegex.pattern}")

    /** Octopus card number: the 8 or 9 digits printed before the check digit. */
    private val octopusRegex = Regex("^[0-9]{8,9}$")

    @JvmStatic
    fun isValidOctopusNumber(number: String): Boolean = octopusRegex.matches(number)
}
