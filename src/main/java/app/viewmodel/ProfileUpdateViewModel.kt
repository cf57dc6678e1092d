/*
 * Keeps three APIWrappers for the profile screens, all on viewModelScope. The profile update
 * wrapper passes false as its third argument, while the mobile and email replacement wrappers use
 * the default. The pending contact fields are plain mutable strings that start empty rather than
 * null.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse

class ProfileUpdateViewModel : BaseViewModel() {

    val profileUpdateWrapper =
        APIWrapper<BaseResponse>(APITag.UpdateProfile, viewModelScope, false)

    /**
     * Starts as an empty string, so an unset value cannot be told apart from one the user cleared.
     */
    var pendingMobile = ""
    var pendingEmail = ""
    var pendingOctopusNo = ""
    var pendingCode = ""

    /**
     * The edited profile fields sent by the profile update request; names are held encrypted.
     */
    var title: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthday: String? = null

    val replaceMobileWrapper =
        APIWrapper<BaseResponse>(APITag.ReplaceMobilePhone, viewModelScope)

    val replaceEmailWrapper =
        APIWrapper<BaseResponse>(APITag.ReplaceEmailAndOctopusNo, viewModelScope)

}
