/*
 * Turns a navigation Bundle into an immutable set of event arguments, where each Int field falls
 * back to -1 and url falls back to null when its key is absent. Navigation code calls the static
 * fromBundle, which hands the whole Bundle to ArgsParser.parse. parse reads the keys one at a time
 * and builds the data class.
 */
package com.pelnotro.loyalty.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey

data class EventFragmentArgs(
    val activityId: Int = -1,
    val activityKind:Int = -1,
    val productId: Int = -1,
    val categoryId: Int = -1,
    val url: String? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventFragmentArgs {
            return ArgsParser.parse(bundle)
        }
    }

    object ArgsParser {
        fun parse(bundle: Bundle): EventFragmentArgs {
            val activityId: Int
            // activityId alone is checked through containsBundleKey, while the other keys use
            // Bundle.containsKey.
            if (bundle.containsBundleKey("bundle", EventFragmentArgs::class.java, "activityId")) {
                activityId = bundle.getInt("activityId")
            } else {
                activityId = -1
            }
            val activityKind: Int
            if (bundle.containsKey("activityKind")) {
                activityKind = bundle.getInt("activityKind")
            } else {
                activityKind = -1
            }
            val productId: Int
            if (bundle.containsKey("productId")) {
                productId = bundle.getInt("productId")
            } else {
                productId = -1
            }
            val categoryId: Int
            if (bundle.containsKey("categoryId")) {
                categoryId = bundle.getInt("categoryId")
            } else {
                categoryId = -1
            }
            val url: String?
            if (bundle.containsKey("url")) {
                url = bundle.getString("url")
            } else {
                url = null
            }
            return EventFragmentArgs(activityId, activityKind, productId, categoryId, url)
        }
    }
}
