package app.download;

import android.net.Uri;

import java.io.File;
import java.util.Collections;
import java.util.List;

import q7.a3_2;
import q7.d3_2;
import q7.o1_2;
import q7.s1_2;

/**
 * Loads the file's Uri into the shared player. A null file, or a null Uri, does nothing.
 */
public final class FileMediaPreparer implements oh.l_2 {
    public final boolean resetPosition;
    public final int startIndex;

    public FileMediaPreparer(int startIndex, boolean resetPosition) {
        this.startIndex = startIndex;
        this.resetPosition = resetPosition;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri;
        int i = this.startIndex;
        File file = (File) obj;
        if (file != null && (uri = Uri.fromFile(file)) != null) {
            boolean enabled = ScratchInteractionTracker.enabled;
            try {
                o1_2.b_2.a_2 clippingBuilder = new o1_2.b_2.a_2();
                o1_2.d_2.a_2 drmBuilder = new o1_2.d_2.a_2();
                List streamKeys = Collections.EMPTY_LIST;
                pc.j0_2 subtitles = pc.j0_2.q;
                o1_2.g_2 requestMetadata = o1_2.g_2.o;
                h9.a_2.d(drmBuilder.b == null || drmBuilder.a != null);
                o1_2.f_2 localConfig = new o1_2.f_2(uri, null, drmBuilder.a != null ? new o1_2.d_2(drmBuilder) : null, null, streamKeys, null, subtitles, null);
                o1_2 mediaItem = new o1_2("", new o1_2.c_2(clippingBuilder), localConfig, new o1_2.e_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f), s1_2.U, requestMetadata);
                ScratchInteractionTracker.getPlayer().u(i);
                // Resets the position only when resetPosition is set and the tracker is not
                // enabled. It reads enabled again here rather than using the earlier local copy.
                ScratchInteractionTracker.getPlayer().t(this.resetPosition && !ScratchInteractionTracker.enabled);
                a3_2 player = ScratchInteractionTracker.getPlayer();
                d3_2 timeline = player.n();
                o1_2 currentItem = null;
                // An empty timeline leaves currentItem null, and the new item is then always
                // loaded.
                if (!timeline.p()) {
                    currentItem = timeline.m(player.k(), player.a, 0L).o;
                }
                // Only replace the media when the current item differs
                if (!"".equals(currentItem != null ? currentItem.m : null)) {
                    ScratchInteractionTracker.getPlayer().s(pc.u_2.s(mediaItem));
                    ScratchInteractionTracker.getPlayer().q();
                }
            } catch (Throwable th) {
                bh.o_2.a(th);
            }
        }
        return bh.z_2.a;
    }
}
