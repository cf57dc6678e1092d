/*
 * Loads a file into the player held by viewModel.state and prepares it. isEnabled picks repeat
 * mode 2, otherwise 0. A null file builds a media item with no URI. Playback starts when ready
 * only if loading is exactly false.
 */
package app.viewmodel

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.ImmutableList
import java.io.File

class VideoFileUploader(
    private val isEnabled: Boolean,
    private val viewModel: SharedStateViewModel
) : Function1<File?, Unit> {
    override fun invoke(file: File?) {
        val mediaSource = MediaItem.Builder().setUri(file?.let { Uri.fromFile(it) }).build()

        if (isEnabled) {
            viewModel.state.setRepeatMode(2)
        } else {
            viewModel.state.setRepeatMode(0)
        }

        viewModel.state.run {
            setMediaItems(ImmutableList.of(mediaSource))
            setPlayWhenReady(this@VideoFileUploader.viewModel.loading.value == false)
            prepare()
        }
    }
}
