/*
 * Rebuilds the inbox screen's navigation arguments from a Bundle: fcmPushQueueInfoId is read as a
 * String and is null when its key is absent, and isMore is false when its key is absent.
 */
package app.inbox

import android.os.Bundle
import androidx.navigation.NavArgs

data class InboxFragmentArgs(
    val fcmPushQueueInfoId: String? = null,
    val isMore: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InboxFragmentArgs {
            bundle.classLoader = InboxFragmentArgs::class.java.classLoader
            val __fcmPushQueueInfoId : String?
            if (bundle.containsKey("fcmPushQueueInfoId")) {
                // A key that is present but holds null also yields null.
                __fcmPushQueueInfoId = bundle.getString("fcmPushQueueInfoId")
            } else {
                __fcmPushQueueInfoId = null
            }
            val __isMore : Boolean
            if (bundle.containsKey("isMore")) {
                __isMore = bundle.getBoolean("isMore")
            } else {
                __isMore = false
            }
            return InboxFragmentArgs(__fcmPushQueueInfoId, __isMore)
        }
    }
}
