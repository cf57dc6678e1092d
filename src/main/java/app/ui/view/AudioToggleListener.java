/*
 * Click handler that flips an audio view's mute flag, saves the new state on the shared member
 * session, and then lets the view apply it through toggleMute.
 */
package app.ui.view;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.AudioView;

import app.download.MemberSession;

public final class AudioToggleListener implements View.OnClickListener {

    public final AudioView audioView;

    public AudioToggleListener(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public final void onClick(View view) {
        AudioView audioView = this.audioView;
        boolean muted = !audioView.muted;
        audioView.muted = muted;
        MemberSession memberSession = MemberSession.instance;
        memberSession.setLuckyDrawMuted(muted);
        audioView.toggleMute();
    }
}
