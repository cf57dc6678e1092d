/*
 * Maps the exact strings "Mr", "Miss" and "Mrs" to their localized titles.
 */
package app.network.base

import android.content.res.Resources
import com.pelnotro.loyalty.R

object TitleResolver {

    fun getTitleString(resources: Resources, titleString: String): String {
        // Any other input, including "mr", "Dr" or an empty string, returns this empty string.
        var processedTitleString = ""

        when (titleString) {
            "Mr" -> {
                processedTitleString = resources.getString(R.string.updateprofile_title_mr)
            }
            "Miss" -> {
                processedTitleString = resources.getString(R.string.updateprofile_title_miss)
            }
            "Mrs" -> {
                processedTitleString = resources.getString(R.string.updateprofile_title_mrs)
            }
        }

        return processedTitleString
    }
}
