package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.request.RequestOTPRequest
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.CharityListResponse
import com.pelnotro.loyalty.data.api.response.RequestOTPResponse
import com.pelnotro.loyalty.data.api.response.ShareResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetFestiveEGiftingListResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.ShareFestiveEGiftingResponse
import com.pelnotro.loyalty.data.model.ShareModel

/**
 * Holds one wrapper per share step, plus the selection and success state that the share screens
 * share.
 */
class ShareViewModel : BaseViewModel() {

    val checkFriendPhoneWrapper = APIWrapper<BaseResponse>(APITag.CheckFriendPhoneNo, viewModelScope, false, isSingleLiveEvent = true)

    val requestOtpWrapper = APIWrapper<RequestOTPResponse>(APITag.RequestOTP, viewModelScope, false, isSingleLiveEvent = true)

    val shareStampWrapper = APIWrapper<ShareResponse>(APITag.ShareStamp, viewModelScope, false, isSingleLiveEvent = true)

    val shareGiftWrapper = APIWrapper<ShareResponse>(APITag.ShareGift, viewModelScope, false, isSingleLiveEvent = true)

    val sharePointWrapper = APIWrapper<ShareResponse>(APITag.SharePoint, viewModelScope, false, isSingleLiveEvent = true)

    val charityListWrapper = APIWrapper<CharityListResponse>(APITag.CharityList, viewModelScope, false, isSingleLiveEvent = true)
    /**
     * The festive e-gifting wrappers are RestfulAPIWrapper rather than APIWrapper, and they too
     * are single-event wrappers.
     */
    val festiveEGiftingListWrapper = RestfulAPIWrapper<GetFestiveEGiftingListResponse>(APITag.CheckFriendPhoneNo, viewModelScope, false, isSingleLiveEvent = true)
    val shareFestiveEGiftWrapper = RestfulAPIWrapper<ShareFestiveEGiftingResponse>(APITag.CheckFriendPhoneNo, viewModelScope, false, isSingleLiveEvent = true)

    val shareModelList = MutableLiveData<List<ShareModel>>()

    /**
     * Private, so the selection changes only through setSelectedShare; getSelectedShare returns
     * null before the first set.
     */
    private val selectedShare = MutableLiveData<ShareModel>()

    val shareSuccess = MutableLiveData<Boolean>()

    /**
     * Null until a caller assigns it; this class never reads or writes it.
     */
    var shareCount: Int? = null
    /**
     * This class never reads these flags; callers set and check them.
     */
    var busy: Boolean = false
    var autoRefresh: Boolean = true

    /** Set when a share goes on to a non-member (the share error handler's non-member flow). */
    var nonMemberShare: Boolean = false

    fun setNonMemberFlow(enabled: Boolean) {
        nonMemberShare = enabled
    }

    /**
     * codeID goes into the request unchanged, and the result arrives through requestOtpWrapper.
     */
    fun startRequestOTPRequest(codeID: Int) {
        requestOtpWrapper.startRequest {
            APIManager.requestOTP(RequestOTPRequest(codeID))
        }
    }

    fun getSelectedShare(): ShareModel? = selectedShare.value

    /** The selected share, under the name the share dialogs and Java callers use. */
    fun getShareModel(): ShareModel? = getSelectedShare()

    /** Drops the selected share when it is of this share type, so it is not sent. */
    fun cancelShare(shareType: Int) {
        if (getSelectedShare()?.shareType == shareType) setSelectedShare(null)
    }

    /**
     * Assigns value directly, so callers must be on the main thread, or LiveData throws.
     */
    fun setShareSuccess(s: Boolean) {
        shareSuccess.value = s
    }

    fun setSelectedShare(selectedShare: ShareModel?) {
        this.selectedShare.value = selectedShare
    }

    /** The same as [setSelectedShare], under the name the gift list's share flow uses. */
    fun updateShareModel(shareModel: ShareModel?) = setSelectedShare(shareModel)

}
