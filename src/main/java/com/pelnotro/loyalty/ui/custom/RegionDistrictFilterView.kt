/*
 * Lets the user pick a region and a district from two filterable dropdowns and passes each pick on
 * as a string. Callers fill the lists with setRegions and setDistricts. They install callbacks and
 * the starting text with initialize, and later change the shown values with setRegionDistrict or
 * setSelectedValues. The click listeners read the callback properties when clicked, so replacing a
 * callback takes effect without registering again.
 */
package com.pelnotro.loyalty.ui.custom

import app.download.FilterableListAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ViewRegionDistrictFilterBinding
import app.ui.helpers.logJson
import app.ui.helpers.logMessage

/**
 * A filter with two dropdowns for selecting a region and a district.
 */
class RegionDistrictFilterView : ConstraintLayout {

    val binding: ViewRegionDistrictFilterBinding
    var onRegionSelected: ((String) -> Unit)? = null
    var onDistrictSelected: ((String) -> Unit)? = null

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_region_district_filter, this, false)
        addView(view)
        binding = ViewRegionDistrictFilterBinding.bind(view)

        // The callback receives the chosen item's toString().
        binding.viewRegion.setOnItemClickListener { parent, _, position, _ ->
            onRegionSelected?.invoke(parent.getItemAtPosition(position).toString())
        }
        binding.viewDistrict.setOnItemClickListener { parent, _, position, _ ->
            onDistrictSelected?.invoke(parent.getItemAtPosition(position).toString())
        }
    }

    fun initialize(
        selectedRegion: String?,
        selectedDistrict: String?,
        districts: List<String>,
        onRegionSelected: ((String) -> Unit)?,
        onDistrictSelected: ((String) -> Unit)?
    ) {
        logJson("initialize,  selectedRegion : $selectedRegion", this)
        logJson("initialize,  selectedDistrict : $selectedDistrict", this)
        this.onRegionSelected = onRegionSelected
        this.onDistrictSelected = onDistrictSelected

        // region & district initialize
        selectedRegion?.let {
            binding.viewRegion.setText(it)
            setDistricts(districts)
        }

        selectedDistrict?.let {
            binding.viewDistrict.setText(it)
        }
    }

    /** Shows the selected region and district; null clears that field. */
    fun setRegionDistrict(region: String?, district: String?) {
        // Passing false to setText skips filtering, so no suggestion list opens for the new text.
        binding.viewRegion.setText(region, false)
        binding.viewDistrict.setText(district, false)
    }

    fun setDistricts(districts: List<String>) {
        // Each call swaps in a new adapter over a copy of the list, so later changes to the
        // caller's list are not picked up.
        val adapter = FilterableListAdapter(
            context, districts.toMutableList()
        )
        binding.viewDistrict.setAdapter(adapter)
        this.logMessage(this, "updateDistrictList , districts : $districts")
    }

    fun setRegions(regions: List<String>) {
        val adapter = FilterableListAdapter(
            context, regions.toMutableList()
        )
        binding.viewRegion.setAdapter(adapter)
        this.logMessage(this, "updateRegionList , regions : $regions")
    }

    /**
     * The labels of the two dropdowns (shown as their hints), the colour of those labels and the
     * tint of the dropdowns' outline.
     */
    fun setLabels(regionLabel: String, districtLabel: String, textColor: Int, borderColor: ColorStateList) {
        binding.viewRegion.hint = regionLabel
        binding.viewDistrict.hint = districtLabel
        for (dropdown in listOf(binding.viewRegion, binding.viewDistrict)) {
            dropdown.setHintTextColor(textColor)
            dropdown.backgroundTintList = borderColor
        }
    }

    fun setSelectedValues(region: String?, district: String?) {
        // Both fields are cleared only when both arguments are null. Otherwise a null argument
        // leaves that field's text alone, so (null, "A") changes only the district.
        if (region == null && district == null) {
            binding.viewRegion.setText(null as String?)
            binding.viewDistrict.setText(null as String?)
        } else {
            region?.let { binding.viewRegion.setText(it) }
            district?.let { binding.viewDistrict.setText(it) }
        }
    }
}
