/*
 * On click, seeks the ready player to 10 before the fragment's drag start X, never going below 0.
 */
package app.callbacks;

import android.view.View;

import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment;

public final class YoutubeZoomOutClickListener implements View.OnClickListener {
    public final YoutubeDialogFragment fragment;

    public YoutubeZoomOutClickListener(YoutubeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        YoutubeDialogFragment fragment = this.fragment;
        float target = fragment.getDragStartX() - 10;
        // Example: X 25 gives 15, and X 4 gives -6, which becomes 0.
        float clamped = !(target > 0.0F) ? 0.0F : target;
        fragment.getBinding().youtubePlayerView.getYouTubePlayerWhenReady(new YoutubeSeekCallback(clamped));
    }
}
