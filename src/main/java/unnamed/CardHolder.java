package unnamed;

import android.os.Handler;
import android.widget.TextView;

import java.util.List;

/**
 * The views of a playing channel card: a clock, a subtitle label that follows the playing clip,
 * the player and the subtitle groups of its clips. TaskRunnable2 kind 0 updates it each second.
 */
public final class CardHolder {
    public final TextView clockView;
    public final GlassInkTextView label;
    public final CarouselToken player;
    public final List groups;
    public final Handler handler;

    public CardHolder(TextView clockView, GlassInkTextView label, CarouselToken player, List groups, Handler handler) {
        this.clockView = clockView;
        this.label = label;
        this.player = player;
        this.groups = groups;
        this.handler = handler;
    }
}
