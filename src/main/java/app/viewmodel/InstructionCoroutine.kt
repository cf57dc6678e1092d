/*
 * Suspends on APIManager's instruction call and returns its result unchanged.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun instructionCoroutine() = APIManager.getInstruction()
