/*
 * Describes a won prize and adds lower-camel-case getters that forward to the capitalised
 * constructor properties.
 */
package com.pelnotro.loyalty.data.api.model

/**
 * 奖品实体
 */
data class WinningPrizeModel(
	val AwardType: Int?,
	val ID: Int?,
	val PrizeImage: String?,
	val SoundEffectEnum: Int?,
	val WinningImage: String?,
	val WinningTips: String?,
	val WinningTips_En: String?,
	val PrizeTextColorCode: String?,
	val EnablePickUpConfig: Boolean?,
	val ExtraPrizeImage: String?,
) {
	@get:JvmName("awardType") val awardType get() = AwardType
	/**
	 * ID compiles to getID() and id compiles to getId(); these names differ, so no rename is
	 * needed.
	 */
	val id get() = ID
	@get:JvmName("soundEffectEnum") val soundEffectEnum get() = SoundEffectEnum
	@get:JvmName("winningImage") val winningImage get() = WinningImage
	@get:JvmName("enablePickUpConfig") val enablePickUpConfig get() = EnablePickUpConfig
	@get:JvmName("extraPrizeImage") val extraPrizeImage get() = ExtraPrizeImage
	override fun toString(): String {
		return "WinningPrizeModel(AwardType=$AwardType, ID=$ID, PrizeImage=$PrizeImage, SoundEffectEnum=$SoundEffectEnum, WinningImage=$WinningImage, WinningTips=$WinningTips, WinningTips_En=$WinningTips_En, PrizeTextColorCode=$PrizeTextColorCode, EnablePickUpConfig=$EnablePickUpConfig, ExtraPrizeImage=$ExtraPrizeImage)"
	}
}
