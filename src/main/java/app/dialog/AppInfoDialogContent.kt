/*
 * Describes a general message dialog with an HTML-formatted message, an icon, a primary button and
 * an optional secondary button, and builds and binds it for AppContainerDialog. createView
 * inflates the layout without attaching it. bindView fills that view, routes button presses to the
 * ResultHandler and attaches a layout listener that keeps the scroll area between the height
 * percentages. Parcel writing and CREATOR reading follow the same field order, so an instance can
 * be restored from a Parcel.
 */
package app.dialog

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.binding.MessageDialogBinding
import app.ui.dialog.AppContainerDialog
import app.ui.dialog.AppDialogResult as DialogResult
import app.ui.dialog.ScrollHeightAdjuster
import app.ui.dialog.ScrollLayoutHolder
import com.pelnotro.loyalty.R
import java.util.UUID

/**
 * Without arguments, the heights default to 44.7% and 80% and the key to a random UUID, so two
 * instances built from the same texts still differ in equals; copy keeps the key of the instance
 * it copies.
 */
data class AppInfoDialogContent(
    val message: String,
    @DrawableRes val icon: Int,
    val primaryButtonText: String,
    val secondaryButtonText: String? = null,
    val minHeightPercent: Float = 0.447f,
    val maxHeightPercent: Float = 0.8f,
    override val requestKey: String = UUID.randomUUID().toString()
) : DialogContent, Parcelable {

    /**
     * Not part of equals, copy or the parcel; a restored instance needs setListener again before
     * this is read.
     */
    private lateinit var listener: AppContainerDialog

    override fun setListener(listener: AppContainerDialog) {
        this.listener = listener
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): LinearLayout {
        val binding = MessageDialogBinding.bind(inflater.inflate(R.layout.dialog_info, container, false))
        return binding.root
    }

    override fun bindView(view: View, resultHandler: ResultHandler) {
        val binding = MessageDialogBinding.bind(view)

        binding.apply {
            // Line breaks are turned into <br/> so they survive the HTML parsing
            val html = message.replace("\n", "<br/>")
            // API 24 and later take the explicit legacy flag; older versions only have the
            // one-argument form.
            messageText.text = if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(html)
            iconImage.setImageResource(icon)

            primaryButton.apply {
                isSelected = true
                text = primaryButtonText
                // In this dialog the primary button confirms and the secondary reports
                // ButtonClicked.
                setOnClickListener { resultHandler.invoke(DialogResult.Confirmed()) }
            }

            secondaryButton.apply {
                text = secondaryButtonText
                // A null secondary text hides the button.
                isVisible = secondaryButtonText != null
                setOnClickListener { resultHandler.invoke(DialogResult.ButtonClicked) }
            }

            // The icon and primary button are listed with the root and the content scroll view for
            // the height adjustment, and each bindView call adds another listener.
            llRoot.viewTreeObserver.addOnGlobalLayoutListener(
                ScrollHeightAdjuster(
                    ScrollLayoutHolder(
                        llRoot,
                        contentScroll,
                        listOf(iconImage, primaryButton),
                        minHeightPercent,
                        maxHeightPercent
                    ),
                    AppInfoHeightCallback(this@AppInfoDialogContent, binding)
                )
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeInt(icon)
        dest.writeString(primaryButtonText)
        // Nullable; the matching readString in createFromParcel returns null for it.
        dest.writeString(secondaryButtonText)
        dest.writeFloat(minHeightPercent)
        dest.writeFloat(maxHeightPercent)
        dest.writeString(requestKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppInfoDialogContent?> = object : Parcelable.Creator<AppInfoDialogContent?> {
            override fun createFromParcel(parcel: Parcel): AppInfoDialogContent =
                AppInfoDialogContent(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<AppInfoDialogContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
