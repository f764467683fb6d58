/*
 * Holds a request's options as public mutable fields; the no-argument constructor fills in
 * defaults, and the int constructor leaves Java defaults.
 */
package unnamed;

import java.util.List;

public final class RequestConfig {
    public List loader;
    public String title;
    public String subtitle;
    public byte[] payload;
    public int timeoutFlags;
    public String source;

    public List entries;
    public String locale;
    public String category;

    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;

    public int startIndex;
    public int endIndex;
    public long deadlineMillis;
    public int spanStart;
    public int spanEnd;
    public float ratio;
    public float scale;
    public int rotation;
    public int gravity;
    public int alignment;
    public int padding;
    public int sampleSize;
    public int quality;
    public int animationStyle;
    public int placeholderRes;
    public int flags;
    public int options;
    public Decoder decoder;
    public Transform transform;
    public Listener listener;
    public String tag;
    public boolean enabled;
    public int priority;
    public int bitrate;
    public int retryCount;

    /**
     * Most numeric options start at -1, while scale and quality start at 1, deadlineMillis at
     * Long.MAX_VALUE and loader at an empty immutable list. maxWidth, maxHeight and the remaining
     * ints stay 0, and the other object fields stay null.
     */
    public RequestConfig() {
        List defaultUnits = ImmutableList.of();
        this.loader = ImmutableList.of();
        this.minWidth = -1;
        this.minHeight = -1;
        this.startIndex = -1;
        this.endIndex = -1;
        this.deadlineMillis = Long.MAX_VALUE;
        this.spanStart = -1;
        this.spanEnd = -1;
        this.ratio = -1.0f;
        this.scale = 1.0f;
        this.rotation = -1;
        this.gravity = -1;
        this.alignment = -1;
        this.bitrate = -1;
        this.padding = -1;
        this.sampleSize = -1;
        this.quality = 1;
        this.animationStyle = -1;
        this.placeholderRes = -1;
        this.flags = 0;
        this.options = 0;
    }

    /**
     * Skips all initialisation: loader is null, and every field set to -1 or 1 above is 0 here.
     */
    public RequestConfig(int ignored) {
    }
}
