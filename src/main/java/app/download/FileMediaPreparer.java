package app.download;

import android.net.Uri;

import java.io.File;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import java.util.Collections;

/**
 * Loads the file's Uri into the shared player. A null file, or a null Uri, does nothing.
 * repeatMode is the player's repeat mode (0 off, 2 all); playWhenReady starts playback once
 * prepared unless the tracker is enabled.
 */
public final class FileMediaPreparer implements kotlin.jvm.functions.Function1<File, kotlin.Unit> {
    public final boolean resetPosition;
    public final int startIndex;

    public FileMediaPreparer(int startIndex, boolean resetPosition) {
        this.startIndex = startIndex;
        this.resetPosition = resetPosition;
    }

    @Override
    public final kotlin.Unit invoke(File file) {
        Uri uri;
        int i = this.startIndex;
        if (file != null && (uri = Uri.fromFile(file)) != null) {
            boolean enabled = ScratchInteractionTracker.enabled;
            try {
                // The item keeps the default media id "".
                MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
                ScratchInteractionTracker.getPlayer().setRepeatMode(i);
                // Plays when ready only when resetPosition is set and the tracker is not
                // enabled. It reads enabled again here rather than using the earlier local copy.
                ScratchInteractionTracker.getPlayer().setPlayWhenReady(this.resetPosition && !ScratchInteractionTracker.enabled);
                ExoPlayer player = ScratchInteractionTracker.getPlayer();
                Timeline timeline = player.getCurrentTimeline();
                MediaItem currentItem = null;
                // An empty timeline leaves currentItem null, and the new item is then always
                // loaded.
                if (!timeline.isEmpty()) {
                    currentItem = timeline.getWindow(player.getCurrentMediaItemIndex(), new Timeline.Window(), 0L).mediaItem;
                }
                // Only replace the media when the current item differs
                if (currentItem == null || currentItem.localConfiguration == null
                        || !uri.equals(currentItem.localConfiguration.uri)) {
                    ScratchInteractionTracker.getPlayer().setMediaItems(Collections.singletonList(mediaItem));
                    ScratchInteractionTracker.getPlayer().prepare();
                }
            } catch (Throwable th) {
                // Failures are swallowed, as in runCatching.
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
