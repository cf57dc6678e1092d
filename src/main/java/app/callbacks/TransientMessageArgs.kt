/*
 * Carries a message and a display duration as navigation arguments, rebuilt from a Bundle by
 * fromBundle; equals and hashCode both use the two fields.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

public class TransientMessageArgs(
  public val message: String?,
  public val duration: Long,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TransientMessageArgs {
      // The class loader is set before any read, so values in the bundle are unparcelled with this
      // class's loader.
      bundle.setClassLoader(TransientMessageArgs::class.java.getClassLoader())
      val tmpMessage: String?
      if (bundle.containsKey("message")) {
        tmpMessage = bundle.getString("message")
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      val tmpDuration: Long
      if (bundle.containsKey("duration")) {
        tmpDuration = bundle.getLong("duration")
      } else {
        // With no duration key, the duration defaults to 3000.
        tmpDuration = 3000L
      }
      return TransientMessageArgs(tmpMessage, tmpDuration)
    }
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    // Only the exact class compares equal.
    if (other == null || other::class != TransientMessageArgs::class) {
      return false
    }
    if (this.message != (other as TransientMessageArgs).message) {
      return false
    }
    if (this.duration != other.duration) {
      return false
    }
    return true
  }

  public override fun hashCode(): Int {
    // A null message contributes 0.
    var result = message?.hashCode() ?: 0
    result = 31 * result + duration.hashCode()
    return result
  }

  public override fun toString(): String {
    return "TransientMessageDialogFragmentArgs(" +
        "message=${message}, " +
        "duration=${duration}" +
        ")"
  }
}
