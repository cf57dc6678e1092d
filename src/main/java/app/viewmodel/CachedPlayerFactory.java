package app.viewmodel;

import com.pelnotro.loyalty.App;

import checks.Preconditions;

import kotlin.jvm.functions.Function0;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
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
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(App.instance.getInstance()
                .getApplicationContext());
        DefaultTrackSelector.Parameters.Builder params = trackSelector.getParameters();
        // keeps the selected video below 1280x720
        params.maxVideoWidth = 1279;
        params.maxVideoHeight = 719;
        trackSelector.setParameters(params);

        Builder builder = new Builder(App.instance.getInstance()
                .getApplicationContext());

        // The builder must still be unbuilt when the media source factory is set.
        Preconditions.checkState(!builder.built);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(trackSelector);
        builder.mediaSourceFactory = mediaSourceFactory;
        Preconditions.checkState(!builder.built);
        builder.built = true;
        ExoPlayer player = new ExoPlayer(builder);
        player.setRepeatMode(2);

        return player;
    }
}
