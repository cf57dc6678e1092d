package app.download

import android.content.Context
import android.graphics.Bitmap
import app.callbacks2.SwitchFunction
import java.io.File
import java.util.regex.Pattern

/**
 * Writes the stamp card [bitmap] to [targetFile] and deletes the other cached files
 * named `<statusKey>_<card name>_*.jpeg` for the same card.
 */
fun Context.saveStampCard(
    targetFile: File,
    drateTecCardName: String?,
    statusKey: Int,
    bitmap: Bitmap
) = synchronized(StampCache.lock) {
    // The lock is shared with StampCache, so writes and deletions for the stamp directory do not
    // interleave.
    val parent = StampCache.getStampDir(this)
    StampCache.writeAtomically(targetFile, SwitchFunction(2, bitmap))

    // Remove the older files of the same card
    val rawSuffix = drateTecCardName ?: ""
    val encodedSuffix = rawSuffix.substringAfterLast("/")
    // Example: "cards/summer.png" with statusKey 3 gives prefix "3_summer_". A null name gives
    // "3__".
    val oldPrefix = "${statusKey}_${encodedSuffix.substringBeforeLast(".")}_"
    val oldPattern = Pattern.compile("$oldPrefix.*\\.jpeg")
    parent
        .listFiles()
        ?.filter { f ->
            oldPattern.matcher(f.name).matches() && f.name != targetFile.name
        }
        ?.forEach { it.delete() }
}
