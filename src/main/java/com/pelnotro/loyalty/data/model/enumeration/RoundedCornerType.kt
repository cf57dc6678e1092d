/*
 * Selects which corners of a shape to round and by how much: each subclass names a corner group
 * and carries its own radius in dp.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class RoundedCornerType {
    abstract val radiusInDp: Int

    /**
     * Subclasses are classes, not objects, so each instance has its own radius, and the radius can
     * be changed after construction because it is overridden as var.
     */
    class All(override var radiusInDp: Int) : RoundedCornerType()

    class Left(override var radiusInDp: Int) : RoundedCornerType()
    class Right(override var radiusInDp: Int) : RoundedCornerType()

    class Top(override var radiusInDp: Int) : RoundedCornerType()
    class Bottom(override var radiusInDp: Int) : RoundedCornerType()

    class TopLeft(override var radiusInDp: Int) : RoundedCornerType()
    class TopRight(override var radiusInDp: Int) : RoundedCornerType()

    class BottomLeft(override var radiusInDp: Int) : RoundedCornerType()
    class BottomRight(override var radiusInDp: Int) : RoundedCornerType()
}
