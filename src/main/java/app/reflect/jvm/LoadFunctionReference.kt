/*
 * Keeps a callable reference to i0_2's loadFunction in a singleton property.
 */
package app.reflect.jvm

import uj.i0_2

object LoadFunctionReference
{
	val loadFunctionInstance = i0_2::loadFunction
}
