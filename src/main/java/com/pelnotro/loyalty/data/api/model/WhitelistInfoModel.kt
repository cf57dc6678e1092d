/*
 * Holds member-ID and version-string whitelists under capitalised property names and checks the
 * current session member against them.
 */
package com.pelnotro.loyalty.data.api.model

import app.download.MemberSession

data class WhitelistInfoModel(
	/**
	 * 根据memberId或version判断是否在白名单
	 * memberId命中白名单 或 version命中白名单 就返回true
	 * 如果配置的白名单为空，表示全员可见
	 */
	val WhitelistMemberIds: List<Int>? = null,
	val WhitelistVersionNos: List<String>? = null
) {
	fun inWhiteList(): Boolean {
		if (WhitelistMemberIds.isNullOrEmpty() && WhitelistVersionNos.isNullOrEmpty()) {
			return true
		}
		// Safe calls give null for a missing list, and the comparison with true below counts null
		// as no match; for example, member ID 7 with WhitelistMemberIds [7] returns true.
		val inWhiteIdList = WhitelistMemberIds?.contains(MemberSession.instance.getMemberId())
		val inWhiteVersionList = WhitelistVersionNos?.contains("3.4.38")
		return inWhiteIdList == true || inWhiteVersionList == true
	}

	override fun toString(): String {
		return "WhitelistInfoModel(WhitelistMemberIds=$WhitelistMemberIds, WhitelistVersionNos=$WhitelistVersionNos)"
	}
}
