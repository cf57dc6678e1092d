package download

import com.pelnotro.loyalty.App
import java.io.File

/** Cache folders that downloaded event assets are kept in, one per kind of asset. */
enum class DownloadFolders(private val folderName: String) {
    scratchCard("scratch_card");

    val value: File
        get() = File(App.instance.cacheDir, folderName)
}
