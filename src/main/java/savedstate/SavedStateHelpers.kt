/*
 * Helpers for reading saved state and for expanding Kotlin types. getRequiredBundle turns an
 * absent nested bundle into an exception. fullyExpandType recursively replaces inline classes by
 * their underlying type and type parameters by their representative upper bound, passing one
 * visited set through the whole recursion.
 */
package savedstate

import android.os.Bundle
import descriptors.TypeParameterDescriptor
import java.util.HashSet
import resolve.unwrapSimpleType
import typechecker.SimpleTypeSystemContext
import typemodel.KotlinTypeMarker
import typemodel.SimpleTypeMarker
import types.KotlinType
import types.TypeConstructor
import typeutil.representativeUpperBound

fun getRequiredBundle(bundle: Bundle, key: String): Bundle {
    // Bundle.getBundle returns null both for a missing key and for a value of another type, so
    // both cases end in the exception.
    return bundle.getBundle(key)
        ?: throw IllegalArgumentException(
            "No valid saved state was found for the key '$key'. " +
                    "It may be missing, null, or not of the expected type. " +
                    "This can occur if the value was saved with a different type " +
                    "or if the saved state was modified unexpectedly."
        )
}

// Expands inline classes and type parameters to the type they stand for, keeping nullability.
// Returns null when a type constructor is visited twice or an inline class has no underlying type.
fun fullyExpandType(type: KotlinTypeMarker, visitedDescriptors: HashSet<TypeConstructor>): KotlinTypeMarker? = with(SimpleTypeSystemContext) {
    val descriptor = type.typeConstructor()
    // The set is shared by every recursive call and nothing is removed from it, so any constructor
    // met a second time ends the expansion with null.
    if (!visitedDescriptors.add(descriptor)) return null

    val declarationDescriptor = descriptor.typeParameterClassifier()
    when (declarationDescriptor) {
        null -> {
            if (descriptor.isInlineClass()) {
                require(type is KotlinType) {
                    "ClassicTypeSystemContext couldn't handle: $type, ${type::class}"
                }
                val underlyingType = unwrapSimpleType(type) ?: return null
                val expandedType = fullyExpandType(underlyingType, visitedDescriptors) ?: return null
                // A non-nullable inline class takes its expanded type unchanged.
                if (!type.isNullableType()) {
                    return expandedType
                }
                // For a nullable inline class, the expanded type is made nullable unless it
                // already is nullable or is primitive. In those two cases control falls through
                // and the inline class type itself is returned.
                if (!expandedType.isNullableType() &&
                    !(expandedType is SimpleTypeMarker && expandedType.isPrimitiveType())
                ) {
                    return expandedType.makeNullable()
                }
            }
        }
        is TypeParameterDescriptor -> {
            val replacementType = representativeUpperBound(declarationDescriptor)
            // When the bound's expansion is null, that null is returned as the result.
            return fullyExpandType(replacementType, visitedDescriptors)?.let { expandedType ->
                val upperBoundIsPrimitiveOrInline = replacementType.typeConstructor().isInlineClass() ||
                        (replacementType is SimpleTypeMarker && replacementType.isPrimitiveType())
                // For example, T? with bound Int expands to the primitive Int, and since the bound
                // itself is primitive, the bound made nullable (Int?) is returned.
                if (expandedType is SimpleTypeMarker && expandedType.isPrimitiveType() &&
                    type.isNullableType() && upperBoundIsPrimitiveOrInline
                ) {
                    replacementType.makeNullable()
                } else if (!expandedType.isNullableType() && type.isMarkedNullable()) {
                    expandedType.makeNullable()
                } else {
                    expandedType
                }
            }
        }
        else -> {
            // Only a missing type-parameter classifier or a TypeParameterDescriptor is handled;
            // any other classifier throws.
            throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $declarationDescriptor, ${declarationDescriptor::class}")
        }
    }

    // Types that are neither inline classes nor type parameters come back unchanged.
    return type
}
