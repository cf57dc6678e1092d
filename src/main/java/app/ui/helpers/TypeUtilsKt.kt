/*
 * Rewrites type projections for substitution and formats a numeric badge. expandDscTypeParameters
 * pairs each argument of an indexed substitution with its parameter and passes the pair to
 * substituteProjection. That function keeps invariant projections, unwraps those that match the
 * parameter's variance and captures the rest. Other substitutions are wrapped in
 * CapturingSubstitution. setBadgeCount stands apart: it shows counts above zero, capped at "99+",
 * and calls setGone otherwise.
 */
package app.ui.helpers

import androidx.appcompat.widget.AppCompatTextView
import capturing.CapturedType
import capturing.CapturedTypeConstructorImpl
import capturing.CapturingSubstitution
import descriptors.TypeParameterDescriptor
import storage.LockBasedStorageManager
import typesystem.IndexedParametersSubstitution
import typesystem.LazyWrappedType
import typesystem.TypeAttributes
import typesystem.TypeProjection
import typesystem.TypeProjectionImpl
import typesystem.TypeSubstitution
import typesystem.Variance

/**
 * Projections whose kind matches the parameter's variance are treated as invariant,
 * any other non-invariant projection is replaced by a captured type.
 */
fun substituteProjection(
    projection: TypeProjection,
    typeParameter: TypeParameterDescriptor?
): TypeProjection {
    // With no parameter there is no variance to compare, so the projection is returned unchanged.
    if (typeParameter == null) return projection

    if (projection.projectionKind == Variance.INVARIANT) return projection

    return if (typeParameter.variance == projection.projectionKind) {
        if (projection.isStarProjection)
            TypeProjectionImpl(LazyWrappedType(LockBasedStorageManager.NO_LOCKS) { projection.type })
        else {
            TypeProjectionImpl(projection.type)
        }
    } else {
        TypeProjectionImpl(
            CapturedType(
                projection,
                CapturedTypeConstructorImpl(projection),
                false,
                TypeAttributes.Empty
            )
        )
    }
}

internal fun AppCompatTextView.setBadgeCount(count: Int) {
    if (count > 0) {
        val formatted = when {
            count <= 99 -> count.toString()
            else -> "99+"
        }
        // Single-digit counts get no padding, while longer text gets 4dp at the sides and 2dp
        // above and below. For example, 5 gets no padding, and 42 or 150 ("99+") are padded.
        if (formatted.length == 1) {
            setPadding(0, 0, 0, 0)
        } else {
            val side = dpToPx(4f, context).toInt()
            val top = dpToPx(2f, context).toInt()
            setPadding(side, top, side, top)
        }
        text = formatted
        setVisible()
    } else {
        setGone()
    }
}

fun expandDscTypeParameters(type: TypeSubstitution): TypeSubstitution {
    if (type is IndexedParametersSubstitution) {
        val parameters = type.parameters
        // zip stops at the shorter list, so any extra arguments or parameters are dropped.
        val capturedArguments = type.arguments.zip(parameters)
            .map { substituteProjection(it.first, it.second) }
            .toTypedArray()
        return IndexedParametersSubstitution(parameters, capturedArguments, true)
    }
    return CapturingSubstitution(type)
}
