package app.gift

/**
 * Line of the gift period list: the date range followed by the number of gifts, e.g.
 * "01/01/2024 - 31/01/2024 x2" (with countSuffix " 張": "... x2 張").
 */
class PeriodLabelFormatter(private val countSuffix: String) : (DateUtils.FormattedGiftPeriodGroup) -> CharSequence {
    override fun invoke(group: DateUtils.FormattedGiftPeriodGroup): CharSequence =
        "${group.range} x${group.count}$countSuffix"
}
