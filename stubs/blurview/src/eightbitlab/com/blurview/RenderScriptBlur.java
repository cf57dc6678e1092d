// Stand-in for BlurView's RenderScriptBlur (not served here): names the blur algorithm that BlurView.setupWith takes.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {
    public RenderScriptBlur(Context context) { }
}
