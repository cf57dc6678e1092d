/*
 * Lets DiffUtil treat cart sections with the same id as one section, and rebind a section only
 * when the old and new sections are not equal.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

import com.pelnotro.loyalty.data.model.ElvaToCartProductSection

class ElvaToCartProductSectionDiffCallback : DiffUtil.ItemCallback<ElvaToCartProductSection>() {
    override fun areContentsTheSame(
        oldItem: ElvaToCartProductSection,
        newItem: ElvaToCartProductSection
    ): Boolean = (oldItem == newItem)

    override fun areItemsTheSame(
        oldItem: ElvaToCartProductSection,
        newItem: ElvaToCartProductSection
    ): Boolean = (oldItem.id == newItem.id)
}
