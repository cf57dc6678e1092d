package app.download;

import android.content.Context;

import com.pelnotro.loyalty.App;

import q7.a3_2;

public final class PlayerFactory implements oh.a_2 {
    @Override
    public final Object c() {
        App app = App.instance;
        Context applicationContext = App.InstanceHolder.getInstance().getApplicationContext();
        f9.l_2 trackSelector = new f9.l_2(applicationContext);
        f9.l_2.c_2.a_2 parametersBuilder = trackSelector.e();
        parametersBuilder.a = 1279;
        parametersBuilder.b = 719;
        // Both values are set on the builder before m applies it to trackSelector.
        trackSelector.m(parametersBuilder);
        Context applicationContext2 = App.InstanceHolder.getInstance().getApplicationContext();
        q7.x_2 playerBuilder = new q7.x_2(applicationContext2);
        // The builder is changed only while q is false; q becomes true just before the player is
        // built from it.
        h9.a_2.d(!playerBuilder.q);
        playerBuilder.e = new q7.s_2(trackSelector);
        h9.a_2.d(!playerBuilder.q);
        playerBuilder.q = true;
        a3_2 player = new a3_2(playerBuilder);
        player.u(2);
        return player;
    }
}
