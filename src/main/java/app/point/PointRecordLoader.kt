/*
 * Declares a class that holds a PointRecordFragment reference and has no members of its own.
 */
package app.point

import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment

class Loader(
    private val fragment: PointRecordFragment
)
