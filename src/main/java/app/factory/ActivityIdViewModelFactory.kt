package app.factory

import params.ActivityIdParams

/** The prize list's paging view model factory for a lottery activity; no id gives -1. */
fun ActivityIdViewModelFactory(activityId: Int?) = ActivityIdParams(activityId ?: -1)
