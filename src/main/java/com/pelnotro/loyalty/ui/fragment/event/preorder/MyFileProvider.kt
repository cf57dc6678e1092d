/*
 * Subclasses androidx FileProvider with no overrides, inheriting all of its behavior.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider()
