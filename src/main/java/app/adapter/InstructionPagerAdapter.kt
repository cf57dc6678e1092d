/*
 * Pages through a fixed array of instructions, one image per page. instantiateItem inflates
 * holder_instruction, whose root must be an ImageView. It loads the English or the default image
 * according to the stored app language, adds the view to the pager and returns that same view as
 * the page key. isViewFromObject and destroyItem rely on the view itself being the key.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.base.JsonHelper
import app.download.LanguageStore
import app.ui.helpers.loadImage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.InstructionResponse
import com.pelnotro.loyalty.data.model.enumeration.Language

class InstructionPagerAdapter(val instructions: Array<InstructionResponse.InstructionData>) :
    PagerAdapter() {
    override fun getCount(): Int {
        return instructions.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val instruction = instructions[position]
        // inflate the layout of the item
        val view = LayoutInflater.from(collection.context).inflate(
            R.layout.holder_instruction,
            collection,
            false
        )
        val image = view as ImageView
        // The language is read from preferences and parsed from JSON for each page. With no prefs
        // or no saved value, currentLang is null and the default image is used.
        val currentLang = LanguageStore.prefs?.getString(
            "KEY_APP_LANGUAGE",
            null
        )?.let { JsonHelper.fromJson(Language::class.java, it) }

        if (currentLang == Language.EN)
            image.loadImage(instruction.image_En)
        else
            image.loadImage(instruction.image)
        collection.addView(view)
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }
}
