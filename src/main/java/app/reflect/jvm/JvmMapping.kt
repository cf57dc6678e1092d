/*
 * Maps Kotlin properties and functions to their Java Field or Method, yielding null when none is
 * found.
 */
package app.reflect.jvm

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import yh.t2_2

val KProperty<*>.javaField: Field?
	get() = t2_2.c(this)
		?.let { (it.w as Lazy<*>).value as Field? }
val KFunction<*>.javaMethod: Method?
	get() = (t2_2.a(this)?.t()?.b() as? Method)
