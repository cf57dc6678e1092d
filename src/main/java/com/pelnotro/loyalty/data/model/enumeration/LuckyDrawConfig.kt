/*
 * Defines the lucky draw configuration keys as a closed set of singleton objects, each holding its
 * key text in `name`. Because the type is sealed, a `when` over it can cover every key without an
 * else branch. Nothing here turns a string back into an object, so code that needs an entry must
 * reference the object directly. The entries come in plain and En-suffixed pairs plus single keys
 * for images, sounds and colour codes, and the kind of each is shown only by its name.
 */
package com.pelnotro.loyalty.data.model.enumeration

/**
 * `name` is the only data an entry holds, and it returns the string argument, not the object
 * identifier; the two differ in several entries below, so change the string when a key changes.
 */
sealed class LuckyDrawConfig(val name: String) {
    object ScratchCardCount : LuckyDrawConfig("ScratchCardCount")
    object DrawHeaderImage : LuckyDrawConfig("DrawHeaderImage")
    object DrawDetailsUrl : LuckyDrawConfig("DrawDetailsUrl")
    object HeaderEndImage : LuckyDrawConfig("HeaderEndImage")
    object Desc : LuckyDrawConfig("Desc")
    /**
     * This suffix is "_En" with an underscore, as in TitleEn and TnCEn, while HowToPlayDescEn and
     * LicenseWordsEn carry "En" with no underscore.
     */
    object DescEn : LuckyDrawConfig("Desc_En")
    object HomePageBanner : LuckyDrawConfig("HomePageBanner")
    object HowToPlayDesc : LuckyDrawConfig("HowToPlayDesc")
    object HowToPlayDescEn : LuckyDrawConfig("HowToPlayDescEn")
    /**
     * The key string is "TC", shorter than the object name.
     */
    object TnC : LuckyDrawConfig("TC")
    object ScratchNowButtonImage : LuckyDrawConfig("ScratchNowButtonImage")
    object BackgroundMusic : LuckyDrawConfig("BackgroundMusic")
    object ScratchSoundEffect : LuckyDrawConfig("ScratchSoundEffect")
    object TnCEn : LuckyDrawConfig("TC_En")
    object TermsUrl : LuckyDrawConfig("TermsUrl")
    object Title : LuckyDrawConfig("Title")
    object TitleEn : LuckyDrawConfig("Title_En")
    object HowToPlayImage : LuckyDrawConfig("HowToPlayImage")
    object HeaderStartImage : LuckyDrawConfig("HeaderStartImage")
    object LicenseWords : LuckyDrawConfig("LicenseWords")
    object LicenseWordsEn : LuckyDrawConfig("LicenseWordsEn")
    object SoundEffectA : LuckyDrawConfig("SoundEffectA")
    object SoundEffectB : LuckyDrawConfig("SoundEffectB")
    object SoundEffectC : LuckyDrawConfig("SoundEffectC")
    object NormalPrizeHeaderImage : LuckyDrawConfig("NormalPrizeHeaderImage")
    object BigPrizeHeaderImage : LuckyDrawConfig("BigPrizeHeaderImage")
    /**
     * The key spells "Thankyou" with a lowercase y, unlike the object name.
     */
    object ThankYouHeaderImage : LuckyDrawConfig("ThankyouHeaderImage")
    object BackgroundImage : LuckyDrawConfig("BackgroundImage")
    /**
     * Prize images run from A to E, five keys, while the sound effects above run from A to C,
     * three keys.
     */
    object DrawPrizeImageA : LuckyDrawConfig("DrawPrizeImageA")
    object DrawPrizeImageB : LuckyDrawConfig("DrawPrizeImageB")
    object DrawPrizeImageC : LuckyDrawConfig("DrawPrizeImageC")
    object DrawPrizeImageD : LuckyDrawConfig("DrawPrizeImageD")
    object DrawPrizeImageE : LuckyDrawConfig("DrawPrizeImageE")
    object DrawPrizeEffectImage : LuckyDrawConfig("DrawPrizeEffectImage")
    object CardBackgroundImage : LuckyDrawConfig("CardBackgroundImage")
    object CardCoverImage : LuckyDrawConfig("CardCoverImage")
    object DetailImage : LuckyDrawConfig("DetailImage")
    object BodyImage : LuckyDrawConfig("BodyImage")
    object ThemeTextColorCode : LuckyDrawConfig("ThemeTextColorCode")
    object PlayingBackgroundImage : LuckyDrawConfig("PlayingBackgroundImage")
    object CongratulationTextImage : LuckyDrawConfig("CongratulationTextImage")
    object CongratulationFireworkImage : LuckyDrawConfig("CongratulationFireworkImage")
    object HowToPlayDescColorCode : LuckyDrawConfig("HowToPlayDescColorCode")
    object ButtonColorCode : LuckyDrawConfig("ButtonColorCode")
    object ButtonColorCodeSub : LuckyDrawConfig("ButtonColorCodeSub")
    object ButtonTextColorCode : LuckyDrawConfig("ButtonTextColorCode")
}
