package app.util

import app.download.AesCipher

/** Encrypts this text with [AesCipher.encrypt]. */
fun String?.cipher(needEncode: Boolean): String? = AesCipher.encrypt(this, needEncode)
