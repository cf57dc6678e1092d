package app.viewmodel;

import com.pelnotro.loyalty.App;

import checks.Preconditions;

import kotlin.jvm.functions.Function0;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayer.Builder;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Builds a new ExoPlayer on every call, with its video track choice capped.
 */
public final class PlayerFactory implements Function0 {
    @Override
    public final Object invoke() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(App.instance.getInstance().getApplicationContext());
        DefaultTrackSelector.Parameters.Builder params = trackSelector.getParameters();
        // keeps the selected video below 1280x720
        params.maxVideoWidth = 1279;
        params.maxVideoHeight = 719;
        trackSelector.setParameters(params);

        Builder builder = new Builder(App.instance.getInstance().getApplicationContext());
        // The builder must not be built before it is changed. It is marked built just before
        // ExoPlayer is constructed.
        Preconditions.checkState(!builder.built);
        builder.mediaSourceFactory = new DefaultMediaSourceFactory(trackSelector);
        Preconditions.checkState(!builder.built);
        builder.built = true;
        ExoPlayer player = new ExoPlayer(builder);
        player.setRepeatMode(2);
        return player;
    }
}
