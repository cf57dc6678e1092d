/*
 * Navigation arguments for the scratch card game screen, carrying one required draw code.
 * fromBundle reads it from the "drawCode" key.
 */
package app.scratchcard

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey

data class ScratchCardGameFragmentArgs(
     val drawCode: String
 ) : NavArgs {

     @Suppress("CanBeVal", "LocalVariableName")
     companion object {
         @JvmStatic
         fun fromBundle(bundle: Bundle): ScratchCardGameFragmentArgs {
             val __drawCode : String?
             if (bundle.containsBundleKey(ScratchCardGameFragmentArgs::class.java, "drawCode")) {
                 __drawCode = bundle.getString("drawCode")
                 requireNotNull(__drawCode) {
                     "Argument \"drawCode\" is marked as non-null but was passed a null value."
                 }
             } else {
                 throw IllegalArgumentException("Required argument \"drawCode\" is missing and does not have an android:defaultValue")
             }
             return ScratchCardGameFragmentArgs(__drawCode)
         }
     }

 }
