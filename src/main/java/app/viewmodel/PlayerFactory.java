package app.viewmodel;

import com.pelnotro.loyalty.App;

import checks.Preconditions;

import kotlin.jvm.functions.Function0;

import player.MediaSourceFactory;
import player.Player;
import player.PlayerBuilder;

import tracks.TrackSelector;

/**
 * Builds a new Player on every call, with its video track choice capped.
 */
public final class PlayerFactory implements Function0 {
    @Override
    public final Object invoke() {
        TrackSelector trackSelector = new TrackSelector(App.instance.getInstance().getApplicationContext());
        TrackSelector.Parameters.Builder params = trackSelector.getParameters();
        // keeps the selected video below 1280x720
        params.maxVideoWidth = 1279;
        params.maxVideoHeight = 719;
        trackSelector.setParameters(params);

        PlayerBuilder builder = new PlayerBuilder(App.instance.getInstance().getApplicationContext());
        // The builder must not be built before it is changed. It is marked built just before
        // Player is constructed.
        Preconditions.checkState(!builder.built);
        builder.mediaSourceFactory = new MediaSourceFactory(trackSelector);
        Preconditions.checkState(!builder.built);
        builder.built = true;
        Player player = new Player(builder);
        player.setRepeatMode(2);
        return player;
    }
}
