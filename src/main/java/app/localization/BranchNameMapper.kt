package app.localization

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Maps branch and region names shown in the current language to the Traditional Chinese
 * (zh-HK) names of the same string resources, which the branch API expects.
 */
object BranchNameMapper {

    /** Keys are each string in the context's language, values the same string in zh-HK. */
    @JvmStatic
    fun createNameMap(context: Context, resIds: List<Int>): Map<String?, String> {
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale("zh", "HK"))
        val chinese = context.createConfigurationContext(config).resources
        return resIds.associate { context.getString(it) to chinese.getString(it) }
    }
}
