/*
 * On click, asks the player view for its player once it is ready and hands it to a
 * YoutubePlaybackCallback built for this dialog. The click itself starts nothing directly.
 */
package app.callbacks;

import android.view.View;

import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment;

public final class YoutubePlayClickListener implements View.OnClickListener {
    public final YoutubeDialogFragment fragment;

    public YoutubePlayClickListener(YoutubeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        YoutubeDialogFragment fragment = this.fragment;
        fragment.getBinding().youtubePlayerView.getYouTubePlayerWhenReady(new YoutubePlaybackCallback(fragment));
    }
}
