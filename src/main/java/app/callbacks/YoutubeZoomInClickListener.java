/*
 * On click, seeks the ready player to 10 past the fragment's drag start X, capped at its drag
 * start Y.
 */
package app.callbacks;

import android.view.View;

import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment;

public final class YoutubeZoomInClickListener implements View.OnClickListener {
    public final YoutubeDialogFragment fragment;

    public YoutubeZoomInClickListener(YoutubeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        YoutubeDialogFragment fragment = this.fragment;
        float target = fragment.getDragStartX() + 10;
        float duration = fragment.getDragStartY();
        // Example: X 95 and Y 100 give 105, which is capped to 100. X 20 with the same Y gives 30.
        float clamped = !(target < duration) ? duration : target;
        fragment.getBinding().youtubePlayerView.getYouTubePlayerWhenReady(new YoutubeSeekCallback(clamped));
    }
}
