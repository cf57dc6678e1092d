/*
 * Carries the title, message, button text and icon resource of a single-button dialog through a
 * Bundle and back. fromBundle demands that all four keys be present.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class SingleButtonDialogArgs(
  val title: String?,
  val message: String?,
  val buttonText: String?,
  val icon: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val bundle = Bundle()
    // putString accepts null, so a null title is stored and still counts as present in fromBundle.
    bundle.putString("title", this.title)
    bundle.putString("message", this.message)
    bundle.putString("buttonText", this.buttonText)
    bundle.putInt("icon", this.icon)
    return bundle
  }

  /**
   * The label says SingleButtonDialogWithTitleFragmentArgs rather than this class's name, so logs
   * show that name.
   */
  override fun toString(): String {
    return "SingleButtonDialogWithTitleFragmentArgs(title=$title, message=$message, buttonText=$buttonText, icon=$icon)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SingleButtonDialogArgs {
      bundle.setClassLoader(SingleButtonDialogArgs::class.java.classLoader)
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }

      val __message : String?
      if (bundle.containsKey("message")) {
        __message = bundle.getString("message")
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }

      val __buttonText : String?
      if (bundle.containsKey("buttonText")) {
        __buttonText = bundle.getString("buttonText")
      } else {
        throw IllegalArgumentException("Required argument \"buttonText\" is missing and does not have an android:defaultValue")
      }

      val __icon : Int
      if (bundle.containsKey("icon")) {
        // An Int cannot be null, so the key's presence is the only check here.
        __icon = bundle.getInt("icon")
      } else {
        throw IllegalArgumentException("Required argument \"icon\" is missing and does not have an android:defaultValue")
      }

      return SingleButtonDialogArgs(__title, __message, __buttonText, __icon)
    }
  }
}
