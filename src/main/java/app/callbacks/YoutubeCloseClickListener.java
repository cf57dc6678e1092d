package app.callbacks;

import android.view.View;

import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment;

public final class YoutubeCloseClickListener implements View.OnClickListener {
    public final YoutubeDialogFragment fragment;

    public YoutubeCloseClickListener(YoutubeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        YoutubeDialogFragment fragment = this.fragment;
        // The player view is released through the binding first, before the fragment is dismissed.
        fragment.getBinding().youtubePlayerView.release();
        fragment.dismiss();
    }
}
