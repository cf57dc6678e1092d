package app.viewmodel;

import com.pelnotro.loyalty.App;

import kotlin.jvm.functions.Function0;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayer.Builder;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Builds a new ExoPlayer on every call. The setup is the same as PlayerFactory: capped video tracks
 * and a single-use builder.
 */
public final class CachedPlayerFactory implements Function0 {
    @Override
    public final Object invoke() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(App.instance.getApplicationContext());
        DefaultTrackSelector.Parameters.Builder params = trackSelector.buildUponParameters();
        // keeps the selected video below 1280x720
        params.setMaxVideoSize(1279, 719);
        trackSelector.setParameters(params);

        Builder builder = new Builder(App.instance.getApplicationContext());
        // The track selector is set before build(); a builder is built only once.
        builder.setTrackSelector(trackSelector);
        ExoPlayer player = builder.build();
        player.setRepeatMode(2);

        return player;
    }
}
