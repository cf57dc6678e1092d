package com.pelnotro.loyalty.ui.fragment.delete_account

/**
 * Pages of the delete-account questionnaire, as the step numbers FeedbackViewModel.step holds.
 * Step 4 comes after the last page.
 */
object CECStep {
    const val PAGE_ONE = 1
    const val PAGE_TWO = 2
    const val PAGE_THREE = 3
}
