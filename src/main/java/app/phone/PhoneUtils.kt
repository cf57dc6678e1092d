package app.phone

/**
 * Phone numbers picked from the contacts, in the form the share requests send.
 */
object PhoneUtils {
    /**
     * Keeps the digits and a "+" only, so "+852 9123-4567" becomes "+85291234567". Null stays
     * null.
     */
    @JvmStatic
    fun normalize(phone: String?): String? = phone?.replace(Regex("[^0-9+]"), "")
}
