/*
 * Handles a district pick by clearing the typed keyword, setting the district as the branch filter
 * and refiltering the list.
 */
package app.storelocator

class DistrictSelectedListener(private val fragment: SearchTabFragment) : (String) -> Unit
{
    override fun invoke(district: String) = with(fragment)
    {
        viewModel.keyword = null
        binding.viewExpandableSearch.binding.keyword.text?.clear()
        viewModel.branch = district
        onFilterChanged()
    }
}
