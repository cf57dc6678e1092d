package app.download

import com.pelnotro.loyalty.App
import java.io.File

/** The app's directories that downloaded event assets are kept in. */
object FileDirectories {
    /** The cache directory: the redemption (Kakao) activity's images and music. */
    @JvmStatic
    val cacheDir: File by lazy { App.instance.cacheDir }

    /** The files directory: the lucky draw activity's assets (under "LuckyDraw"). */
    @JvmStatic
    val fileDir: File by lazy { App.instance.filesDir }
}
