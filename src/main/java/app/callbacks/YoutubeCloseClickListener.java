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
        // The player view is called through the binding first, before g() runs on the fragment.
        fragment.getBinding().youtubePlayerView.c();
        fragment.g();
    }
}
