/*
 * Holds optional whitelists of member IDs and version strings, and answers whether the current
 * session member passes them.
 */
package com.pelnotro.loyalty.data.api.model

import app.download.MemberSession

data class ElvaToWhitelistInfoModel(
    val whitelistMemberIds: List<Int>? = null,
    val whitelistVersionNos: List<String>? = null
) {
    fun inWhiteList(): Boolean {
        // When both lists are null or empty there is no restriction, so everyone passes; a single
        // empty list alone only means that side cannot match.
        if (whitelistMemberIds.isNullOrEmpty() && whitelistVersionNos.isNullOrEmpty()) {
            return true
        }
        val inWhiteIdList =
            whitelistMemberIds != null && whitelistMemberIds.contains(MemberSession.instance.getMemberId())
        val inWhiteVersionList =
            whitelistVersionNos != null && whitelistVersionNos.contains("3.4.38")
        return inWhiteIdList || inWhiteVersionList
    }
}
