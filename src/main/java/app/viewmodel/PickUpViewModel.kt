/*
 * Holds the state of the pick-up store screen. This covers the pick-up and product arguments read
 * from saved state, the selected region, district and period, the full and filtered store lists,
 * and three request wrappers from the branch and store repositories. refreshStores reads the
 * current selection and the cart item ids and passes them to loadBranchesWithCapacity. That method
 * converts names through resource name maps for English and starts the capacity request, whose
 * result reaches the screen through branchWithCapacityResource. filterStores narrows a store list
 * by the selection and publishes it as the filtered list. Many public properties are extra names
 * for the same LiveData instances.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.PickUpBranchRepository
import app.checkout.ElvaToApis
import app.checkout.UpdateCartProducts
import app.checkout.getCommonBranch
import com.pelnotro.loyalty.data.api.request.ElvaToUpdateCartItemRequest
import app.download.LanguageStore
import app.localization.BranchNameMapper
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.GetBranchWithCapacityRequest
import app.ui.helpers.logObject
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.pelnotro.loyalty.data.model.PickUpInfo
import com.pelnotro.loyalty.data.model.PickUpProductInfo
import com.pelnotro.loyalty.data.model.enumeration.Language

class PickUpViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * This is null when the saved state has no such entry; refreshStores then sends an empty cart
     * id list.
     */
    @JvmField val pickUpInfo = savedStateHandle.get<PickUpInfo>("pickUpInfo")
    @JvmField val productInfo = savedStateHandle.get<PickUpProductInfo>("productInfo")

    val branchRepository = PickUpBranchRepository(viewModelScope)
    /**
     * Both repositories get this model's scope to run their requests.
     */
    val storeRepository = ElvaToApis(viewModelScope)

    private val _selectedBranch = MutableLiveData<PickUpUiState>()
    val selectedBranchObservable: LiveData<PickUpUiState> = _selectedBranch

    /**
     * This class adds no source to this mediator and sets no value on it; it is reached through
     * stores, storeList and pickUpDates.
     */
    private val _allStores = MediatorLiveData<List<StoreListResponse.ListData>>()

    var currentBranchName: String? = null
    private val _filteredStores = MediatorLiveData<List<StoreListResponse.ListData>>()
    val filteredStoresObservable: LiveData<List<StoreListResponse.ListData>> = _filteredStores

    /**
     * These three resources are the observable sides of the wrappers that
     * loadBranchesWithCapacity, fetchBranchInfo and patchUpdateCartItems start.
     */
    val branchWithCapacityResource = branchRepository.branchWithCapacityWrapper.observable
    val commonBranchesResource = branchRepository.commonBranchWrapper.observable
    val storeResource = storeRepository.updateCartItemApi.observable

    var isLoading = false

    /** The selection; [uiState] is the same LiveData, read-only. */
    val selectedBranch: MutableLiveData<PickUpUiState> get() = _selectedBranch
    /**
     * This is the same instance as _selectedBranch, so a value set through selectedBranch reaches
     * observers of uiState and selectedBranchObservable.
     */
    @JvmField val uiState: LiveData<PickUpUiState> = _selectedBranch

    /** Every store that can be picked, before the region/district filter; [storeList] is the same. */
    @JvmField val stores: MediatorLiveData<List<StoreListResponse.ListData>> = _allStores
    val storeList: MutableLiveData<List<StoreListResponse.ListData>> get() = _allStores

    /** The common branch list response. */
    val storeListLiveData get() = commonBranchesResource
    @JvmField val branchesWithCapacity = branchWithCapacityResource

    /** The common branch list and the branches with capacity, as the pick-up date screen observes them. */
    val pickUpDateWithArgs get() = commonBranchesResource
    val pickUpDateResult get() = branchWithCapacityResource

    /** The store list before filtering, as set from a loaded response. */
    val pickUpDates: MutableLiveData<List<StoreListResponse.ListData>> get() = _allStores

    /** The filtered stores; the screen registers its sources with each view. */
    val storeFilter: MediatorLiveData<List<StoreListResponse.ListData>> get() = _filteredStores

    /**
     * Delegates to the companion, which reads the current selection.
     */
    fun refreshStores(context: Context) = refreshStores(this, context)

    /** Loads the branches and their capacity for the selected pick-up period (see [refreshStores]). */
    fun fetchPickUpDates(context: Context) = refreshStores(context)

    /**
     * Returns the first region, in the map's iteration order, whose list holds exactly branchName;
     * for example "B" in {R1: [A], R2: [B]} gives R2. A null name, or a name found in no region,
     * gives null.
     */
    fun findRegion(context: Context, branchName: String?): String? {
        if (branchName == null) return null
        val regionBranchMap = PickUpBranchRepository.getRegionBranchMap(context)
        // Find which region contains this branch
        for ((region, branches) in regionBranchMap) {
            if (branches.contains(branchName)) {
                return region
            }
        }
        return null
    }

    fun getRegionBranches(context: Context): List<String> {
        val commonBranches = branchRepository.getBranchNames()
        val regionBranchMap = PickUpBranchRepository.getRegionBranchMap(context)
        // A selected region lists its own branches. With no region, only the
        // common branches are returned.
        val regionSpecificBranches = selectedBranchObservable.value?.region?.let { regionBranchMap[it] }.orEmpty()
        // Each name is listed once, and the result is sorted as plain strings. For example, common
        // ["B","A","A"] gives ["A","B"].
        return regionSpecificBranches.ifEmpty { commonBranches }.distinct().sorted()
    }

    /**
     * Resets the capacity wrapper, converts region and district when the language is English, then
     * starts the capacity request with the converted names.
     */
    fun loadBranchesWithCapacity(context: Context,
                                 cartProductIds: List<Int>,
                                 district: String?,
                                 region: String?,
                                 pickUpDate: String?) {
        val branchWithCapacity = branchRepository.branchWithCapacityWrapper
        branchWithCapacity.reset()
        val localizedRegion: String?
        val localizedDistrict: String?
        when (LanguageStore.getLanguage()) {
            // Both maps are rebuilt from string resources on each call and are used only for the
            // two lookups below.
            Language.EN -> {
                // For English, region and district names are looked up in the resource name maps
                val regionMap = BranchNameMapper.createNameMap(context, listOf(
                    R.string.branch_hong_kong_island, R.string.branch_kowloon, R.string.branch_new_territories))
                val districtMap = BranchNameMapper.createNameMap(context, listOf(
                    R.string.branch_wan_chai, R.string.branch_tai_po, R.string.branch_diamond_hill,
                    R.string.branch_aberdeen, R.string.branch_shatin, R.string.branch_tuen_mun,
                    R.string.branch_sheung_shui, R.string.branch_ngau_tau_kok, R.string.branch_lok_fu,
                    R.string.branch_chai_wan, R.string.branch_shatin_tai_wai, R.string.branch_tai_wo_hau,
                    R.string.branch_taikoo, R.string.branch_tseung_kwan_o, R.string.branch_ma_on_shan,
                    R.string.branch_tsing_yi, R.string.branch_cheung_chau, R.string.branch_tsuen_wan,
                    R.string.branch_kwun_tong, R.string.branch_hung_hom, R.string.branch_ho_man_tin,
                    R.string.branch_wong_tai_sin, R.string.branch_fan_ling, R.string.branch_to_kwa_wan,
                    R.string.branch_choi_hung, R.string.branch_shek_kip_mei, R.string.branch_kwai_chung,
                    R.string.branch_yau_ma_tei, R.string.branch_tsim_sha_tsui, R.string.branch_yau_tong,
                    R.string.branch_sai_wan, R.string.branch_tsz_wan_shan, R.string.branch_tung_chung,
                    R.string.branch_lai_chi_kok, R.string.branch_siu_sai_wan, R.string.branch_sai_kung,
                    R.string.branch_cheung_sha_wan, R.string.branch_prince_edward, R.string.branch_sham_shui_po,
                    R.string.branch_mongkok, R.string.branch_shau_kei_wan, R.string.branch_tin_shui_wai,
                    R.string.branch_north_point, R.string.branch_kowloon_bay, R.string.branch_quarry_bay,
                    R.string.branch_central, R.string.branch_sheung_wan, R.string.branch_wong_chuk_hang,
                    R.string.branch_fortress_hill, R.string.branch_sai_wan_ho, R.string.branch_stanley,
                    R.string.branch_sai_ying_pun, R.string.branch_kennedy_town, R.string.branch_sau_mau_ping,
                    R.string.branch_tsim_sha_tsui_east, R.string.branch_hk_international_airport,
                    R.string.branch_lok_ma_chau, R.string.branch_university, R.string.branch_sha_tau_kok,
                    R.string.branch_sham_tseng, R.string.branch_discovery_bay, R.string.branch_tai_kok_tsui,
                    R.string.branch_pok_fu_lam, R.string.branch_shatin_fo_tan, R.string.branch_causeway_bay,
                    R.string.branch_jordan, R.string.branch_kowloong_tong, R.string.branch_tin_hau,
                    R.string.branch_mid_level, R.string.branch_heng_fa_chuen, R.string.branch_happy_vailey,
                    R.string.branch_san_po_kong, R.string.branch_mei_foo, R.string.branch_ap_lei_chau,
                    R.string.branch_kowloon_city, R.string.branch_lo_wu, R.string.branch_ma_wan,
                    R.string.branch_yuen_long, R.string.branch_lam_tin, R.string.branch_western_district,
                    R.string.branch_admiralty))
                // A null or unmapped region or district is sent unchanged; for example, region "X"
                // with no entry in regionMap goes out as "X".
                localizedRegion = regionMap[region] ?: region
                localizedDistrict = districtMap[district] ?: district
            }
            else -> {
                // Other languages keep the given names
                localizedRegion = region
                localizedDistrict = district
            }
        }

        branchWithCapacity.startRequest {
            // The request carries district, date, cart ids and region, in this constructor order.
            ElvaToApiManager.getBranchWithCapacity(GetBranchWithCapacityRequest(localizedDistrict, pickUpDate, cartProductIds, localizedRegion))
        }
    }

    init {
        // Each argument is logged twice, first with an empty label and then with its type name.
        logObject(this, pickUpInfo, "")
        logObject(this, productInfo, "")
        logObject(this, pickUpInfo, "PickUpInfo")
        logObject(this, productInfo, "ProductInfo")
    }

    /**
     * Publishes, as the filtered list, the stores that match the current selection. Each store is
     * compared by its location, picked by language from the English or Chinese field.
     */
    fun filterStores(context: Context, allStores: List<StoreListResponse.ListData>) {
        // With no selection yet, a default PickUpUiState is used.
        val currentState = selectedBranchObservable.value ?: PickUpUiState()
        val region = currentState.region
        val district = currentState.district
        // The region's branch names are looked up only when a region is set; getRegionBranches
        // reads the same selection.
        val regionBranches = if (region != null) getRegionBranches(context) else emptyList()

        val filteredList = allStores.filter { store ->
            val storeName = pickByLanguage(store.location_eng, store.location_chi)
            // There are three cases. With no region, every store is kept. With a district other
            // than the "all" string, only stores named exactly as the district are kept.
            // Otherwise, stores among the region's branches are kept; for example, region R with
            // district "all" and branches [A, B] keeps stores A and B.
            if (region == null) {
                true
            } else if (district != null && district != context.getString(R.string.branch_all)) {
                storeName == district
            } else {
                storeName in regionBranches
            }
        }

        // LiveData.value may only be set on the main thread, so call this from there.
        _filteredStores.value = filteredList
    }

    companion object {
        fun refreshStores(viewModel: PickUpViewModel, context: Context) {
            // Missing product info sends an empty id list; district, region and date stay null
            // when nothing is selected.
            val cartProductIds = viewModel.productInfo?.currentSectionCartItemIds ?: emptyList()
            val district = viewModel.selectedBranchObservable.value?.district
            val region = viewModel.selectedBranchObservable.value?.region
            // Only the start of the selected pick-up period is sent as the date.
            val pickUpDate = viewModel.selectedBranchObservable.value?.pickUpPeriod?.start
            viewModel.loadBranchesWithCapacity(
                context = context,
                cartProductIds = cartProductIds,
                district = district,
                region = region,
                pickUpDate = pickUpDate
            )
        }
    }
}

/** Requests the branches common to the given cart items. */
fun PickUpBranchRepository.fetchBranchInfo(cartItemIds: List<Int>) =
    commonBranchWrapper.startRequest { getCommonBranch(cartItemIds) }

/** Sends the pick-up store and period of the cart items. */
fun ElvaToApis.patchUpdateCartItems(request: ElvaToUpdateCartItemRequest) =
    updateCartItemApi.startRequest { UpdateCartProducts(request) }
