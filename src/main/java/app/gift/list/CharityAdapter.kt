/*
 * Binds charity rows into recycled holders. Row 0 always shows a fixed donation entry with a
 * built-in logo and label, and later rows show the item's logo and a name in the stored language.
 * Each checkbox is ticked only when its position equals the shared selectedPosition.
 */
package app.gift.list

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.CharityListResponse
import com.pelnotro.loyalty.data.model.enumeration.Language
import app.base.JsonHelper
import app.binding.CharityCheckBoxItemBinding
import app.download.LanguageStore

class CharityAdapter(layoutId: Int) :
    BaseQuickAdapter<CharityListResponse.CharityModel, BaseViewHolder>(layoutId) {

    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: CharityListResponse.CharityModel) {
        val rawBinding = CharityCheckBoxItemBinding.bind(holder.itemView)

        if (holder.adapterPosition == 0) {
            // Clearing the Glide request stops an earlier load on a recycled holder from later
            // replacing the fixed logo.
            Glide.with(rawBinding.ivLogo).clear(rawBinding.ivLogo)
            rawBinding.ivLogo.setImageResource(R.drawable.donation_friends)
            rawBinding.tvName.text = context.getString(R.string.donation_friends)

        } else {
            val languageValue = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
            val language = languageValue?.let { JsonHelper.fromJson(Language::class.java, it) }
            // Falls back to name when the store or preference is null or the parsed language is
            // anything other than EN.
            rawBinding.tvName.text = if (language == Language.EN) item.nameEn else item.name

            Glide.with(rawBinding.ivLogo)
                .load(item.logo)
                .placeholder(R.drawable.donation_charity_placeholder)
                .into(rawBinding.ivLogo)

        }

        rawBinding.tvName.setOnClickListener(ClickToggleListener(rawBinding))
        // The listener is detached first so that restoring isChecked during a rebind does not fire
        // SelectionCheckListener.
        rawBinding.checkBox.setOnCheckedChangeListener(null)
        rawBinding.checkBox.isChecked = selectedPosition == holder.adapterPosition
        rawBinding.checkBox.setOnCheckedChangeListener(SelectionCheckListener(this, holder))

    }

}
