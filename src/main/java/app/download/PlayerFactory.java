package app.download;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.pelnotro.loyalty.App;

public final class PlayerFactory implements kotlin.jvm.functions.Function0<ExoPlayer> {
    @Override
    public final ExoPlayer invoke() {
        Context applicationContext = App.instance.getApplicationContext();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(applicationContext);
        DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
        // Keeps the selected video below 1280x720.
        parametersBuilder.setMaxVideoSize(1279, 719);
        // Both values are set on the builder before setParameters applies it to trackSelector.
        trackSelector.setParameters(parametersBuilder);
        Context applicationContext2 = App.instance.getApplicationContext();
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(applicationContext2);
        // The builder is changed only before it is built; build() marks it built.
        playerBuilder.setTrackSelector(trackSelector);
        ExoPlayer player = playerBuilder.build();
        player.setRepeatMode(2);
        return player;
    }
}
