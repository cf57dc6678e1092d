/*
 * Binds promotion cards in a diff-driven list. onCreateViewHolder always inflates
 * holder_promo_list into a PromoViewHolder, and onBindViewHolder relies on that for its cast. Each
 * bind fills the text by app language, fixes the image ratio and loads the image, then attaches
 * the click listener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.ClickableListAdapter
import app.base.JsonHelper
import com.pelnotro.loyalty.databinding.HolderPromoListBinding
import app.download.LanguageStore
import app.ui.helpers.loadImage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.PromotionModel
import com.pelnotro.loyalty.data.model.enumeration.Language

class PromotionAdapter(
    diffCallback: DiffUtil.ItemCallback<PromotionModel>
) : ClickableListAdapter<PromotionModel, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PromoViewHolder).run {
            getItem(position)?.apply {
                binding.run {
                    // The language is read from stored JSON and parsed on every bind. If prefs are
                    // null or the key is missing, appLanguage is null and the non-English text is
                    // shown, just as for any language other than EN.
                    val appLanguage = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                        ?.let { JsonHelper.fromJson(Language::class.java, it) }
                    tvPromo.text = if (appLanguage == Language.EN) this@apply.text_En else this@apply.text
                    ivPromo.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // Set on each bind so every card image keeps a shape 168 wide by 203 high.
                        dimensionRatio = "168:203"
                    }
                    ivPromo.loadImage(image)
                }

            }
            bindClickListener(holder)
        }
    }

    class PromoViewHolder(val binding: HolderPromoListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_promo_list,  parent, false)
        val binding = HolderPromoListBinding.bind(view)
        val holder = PromoViewHolder(binding)
        return holder
    }

}
