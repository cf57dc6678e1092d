/*
 * Result wrapper that request wrappers post to LiveData: a Status plus whichever of response,
 * error, module or raw body applies. Each factory fixes the fields it fills: failure sets the
 * error and module, success sets only the response, and the gifting case sets only the raw
 * ResponseBody.
 */
package com.pelnotro.loyalty.data.api

import okhttp3.ResponseBody

class Resources<T>(val status: Status, val module: String? = null, val response: T? = null, val error: Exception? = null, val body: ResponseBody? = null) {
    companion object {
        fun <T> loading(mResponse: T? = null) = Resources(Status.LOADING, response = mResponse)
        fun <T> failure(mError: Exception?, mModule: String? = null) = Resources<T>(Status.FAILURE, module = mModule, error = mError)
        fun <T> pleaseRefresh(mError: Exception?) = Resources<T>(Status.PLEASE_REFRESH, error = mError)
        fun <T> doOtherActions(mError: Exception?) = Resources<T>(Status.DO_OTHER_ACTION, error = mError)
        fun <T> success(mResponse: T) = Resources(Status.SUCCESS, response = mResponse)
        fun <ResponseBody> giftingAddtoCartSpecialHandle(mbody: okhttp3.ResponseBody?) = Resources<ResponseBody>(Status.Gifting_Add_To_Cart_Special_Handle, body = mbody)
    }
}
