/*
 * Keeps a process-wide list of APIWrapper instances with no duplicates. apiInProgress is true when
 * any listed wrapper's tag appears in tagList. retryAll re-runs each wrapper's last request. A
 * wrapper counts as running until removeFromList is called for it.
 */
package com.pelnotro.loyalty.data.api

import app.ui.helpers.logJson

object APIWrapperManager {
    private val apiWrapperList: ArrayList<APIWrapper<*>> = arrayListOf()

    fun addToList(apiWrapper: APIWrapper<*>) {
        if (!apiWrapperList.contains(apiWrapper)) {
            apiWrapperList.add(apiWrapper)
        }
    }

    fun removeFromList(apiWrapper: APIWrapper<*>) {
        apiWrapperList.remove(apiWrapper)
    }
    fun apiInProgress(tagList: List<APITag>): Boolean {
        val runningAPIs = apiWrapperList.map{
            it.getTag()
        }
        if (runningAPIs.isEmpty()) {
            return false
        }
        for (tag in runningAPIs)
            // A wrapper with a null tag never matches, because tagList holds only non-null tags.
            if (tagList.contains(tag))
                return true

        return false
    }

    fun retryAll() {
        apiWrapperList.forEach {
            logJson("Retrying API Call , tag : ${it.getTag()}", this)
            it.retryRequest()

        }
    }
}
