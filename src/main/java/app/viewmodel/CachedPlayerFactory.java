package app.viewmodel;

import com.pelnotro.loyalty.App;

import checks.Preconditions;

import kotlin.jvm.functions.Function0;

import player.MediaSourceFactory;
import player.Player;
import player.PlayerBuilder;

import tracks.TrackSelector;

/**
 * Builds a new Player on every call. The setup is the same as PlayerFactory: capped video tracks
 * and a single-use builder.
 */
public final class CachedPlayerFactory implements Function0 {
    @Override
    public final Object invoke() {
        TrackSelector trackSelector = new TrackSelector(App.instance.getInstance()
                .getApplicationContext());
        TrackSelector.Parameters.Builder params = trackSelector.getParameters();
        // keeps the selected video below 1280x720
        params.maxVideoWidth = 1279;
        params.maxVideoHeight = 719;
        trackSelector.setParameters(params);

        PlayerBuilder builder = new PlayerBuilder(App.instance.getInstance()
                .getApplicationContext());

        // The builder must still be unbuilt when the media source factory is set.
        Preconditions.checkState(!builder.built);
        MediaSourceFactory mediaSourceFactory = new MediaSourceFactory(trackSelector);
        builder.mediaSourceFactory = mediaSourceFactory;
        Preconditions.checkState(!builder.built);
        builder.built = true;
        Player player = new Player(builder);
        player.setRepeatMode(2);

        return player;
    }
}
