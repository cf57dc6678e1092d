/*
 * Describes a dialog with a message, an icon, a product list and one or two buttons, and builds
 * its view for AppContainerDialog. createView inflates the layout without attaching it, and
 * bindView fills that same view. bindView sends ButtonClicked or Dismissed to the given
 * ResultHandler and hooks a layout listener that keeps the scroll area between the two height
 * percentages. The class is Parcelable, and writeToParcel and CREATOR must write and read the
 * fields in the same order.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.binding.DialogContentBinding
import app.ui.dialog.AppContainerDialog
import app.ui.dialog.AppDialogResult as DialogResult
import app.ui.dialog.ScrollHeightAdjuster
import app.ui.dialog.ScrollLayoutHolder
import com.pelnotro.loyalty.R

data class AppElvaTo18PlusDialogContent(
    val message: String,
    @DrawableRes val icon: Int,
    val primaryButtonText: String,
    val products: List<Pair<String, String>>,
    val secondaryButtonText: String?,
    val minHeightPercent: Float,
    val maxHeightPercent: Float,
    override val requestKey: String
) : DialogContent, Parcelable {

    /**
     * Set by setListener; it is not a constructor property, so equals, copy and the parcel leave
     * it out, and a restored instance needs setListener again before it is read.
     */
    private lateinit var listener: AppContainerDialog

    override fun setListener(listener: AppContainerDialog) {
        this.listener = listener
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): LinearLayout {
        val binding = DialogContentBinding.bind(inflater.inflate(R.layout.dialog_shop_easy_18_plus, container, false))
        return binding.root
    }

    override fun bindView(view: View, resultHandler: ResultHandler) {
        val binding = DialogContentBinding.bind(view)
        val primaryButton = binding.primaryButton

        binding.apply {
            messageText.text = message
            // The qualified this is needed because, inside apply, the binding's icon view hides
            // the icon resource property.
            icon.setImageResource(this@AppElvaTo18PlusDialogContent.icon)
            // Each product gives a bulleted name line and an indented description line; empty parts are skipped
            productsText.text = products.flatMap { (name, desc) ->
                listOfNotNull(
                    if (name.isNotEmpty())
                        "\u2022\u2000$name"
                    else null,
                    if (desc.isNotEmpty())
                        "\u3000\u3000$desc"
                    else null
                )
            }.joinToString(separator = "\n")

            primaryButton.apply {
                isSelected = true
                text = primaryButtonText
                setOnClickListener { resultHandler.invoke(DialogResult.ButtonClicked) }
            }

            secondaryButton.apply {
                text = secondaryButtonText
                // A null secondary text hides the button; when shown, it reports Dismissed.
                isVisible = secondaryButtonText != null
                setOnClickListener { resultHandler.invoke(DialogResult.Dismissed) }
            }

            // The icon and primary button are listed with the root and the scroll view for the
            // height adjustment, and each bindView call adds another listener.
            llRoot.viewTreeObserver.addOnGlobalLayoutListener(
                ScrollHeightAdjuster(
                    ScrollLayoutHolder(
                        llRoot,
                        scrollView,
                        listOf(this.icon, primaryButton),
                        minHeightPercent,
                        maxHeightPercent
                    ),
                    ElvaToHeightCallback(this@AppElvaTo18PlusDialogContent, binding)
                )
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeInt(icon)
        dest.writeString(primaryButtonText)
        // The count goes first so createFromParcel knows how many pairs follow; each Pair is
        // written with writeSerializable, which kotlin.Pair supports as a Serializable.
        dest.writeInt(products.size)
        products.forEach {
            dest.writeSerializable(it)
        }
        // May be null; the matching readString gives null back.
        dest.writeString(secondaryButtonText)
        dest.writeFloat(minHeightPercent)
        dest.writeFloat(maxHeightPercent)
        dest.writeString(requestKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppElvaTo18PlusDialogContent?> =
            object : Parcelable.Creator<AppElvaTo18PlusDialogContent?> {
                override fun createFromParcel(parcel: Parcel): AppElvaTo18PlusDialogContent {
                    return AppElvaTo18PlusDialogContent(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        MutableList(parcel.readInt()) { parcel.readSerializable() as Pair<String, String> },
                        parcel.readString(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AppElvaTo18PlusDialogContent?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
