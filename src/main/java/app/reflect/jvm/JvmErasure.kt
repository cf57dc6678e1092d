/*
 * Finds the KClass that a classifier erases to: a class is its own erasure, while a type parameter
 * is erased through its upper bounds, with erasureOfType and erasureOfClassifier calling each
 * other.
 */
package app.reflect.jvm

import ei.e_2
import ei.f_2
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import yh.j2_2

fun erasureOfClassifier(classifier: KClassifier): KClass<*>
{
	return when (classifier)
	{
		is KClass<*>                                                         -> classifier
		
		is KTypeParameter                                                    ->
		{
			val upperBounds = classifier.upperBounds
			// Prefer the first bound that is neither an interface nor an annotation class
			val upperBound = upperBounds
				.firstOrNull { ((it as KTypeImpl).m.M0().a() as? e_2)?.let { it.i() != f_2.INTERFACE && it.i() != f_2.ANNOTATION_CLASS } ?: false }
				?: upperBounds
					.firstOrNull()
			// With no upper bounds the result is Any; a bound that is itself a type parameter is
			// erased again.
			if (upperBound != null)
				erasureOfType(upperBound)
			else
				Any::class
		}
		else                                                                 -> throw j2_2("Cannot calculate JVM erasure for type: $classifier")
	}
}

/**
 * A null classifier throws j2_2.
 */
fun erasureOfType(type: KType): KClass<*> = type.classifier?.let { erasureOfClassifier(it) }
											?: throw j2_2("Cannot calculate JVM erasure for type: $type")
