/*
 * Decides, frame by frame, when queued decoded frames are released. The constructor gives the
 * timing controller the same timer the sink keeps, and builds a release queue that reaches back to
 * this sink through a SinkReference. It also registers the sink's own listener holder. Each
 * renderFrames call looks only at the oldest queued timestamp. It applies any pending
 * stream-offset change, asks the timing controller for an action, and then releases the frame (0
 * or 1), drops it (2 to 4) or keeps it queued (5), notifying listeners through their executors.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArraySet;

public final class VideoSink {

    public static final SinkDefaults DEFAULT_CONFIG = new SinkDefaults((byte)0);
    public final FrameListenerHolder listener;
    public final HandlerFactory frameTimer;
    public final FrameTimingController bufferingController;
    public final FrameReleaseQueue decoderController;
    public final VideoOutputController outputController;
    public final ImmutableList clock;
    public final FrameRenderer renderer;
    public final CopyOnWriteArraySet listeners;
    public byte state;
    public ChainNode frameProcessor;
    public HandlerWrapper surface;
    public Pair pendingSize;
    public int pendingCount;
    public Format outputFormat;

    public VideoSink(PlayerHolder args) {
        Context appContext = args.appContext;
        this.listener = new FrameListenerHolder(this, appContext);
        frameTimer = args.defaultState;
        bufferingController = args.options;
        // The timing controller reads time through the same handler factory the sink holds as
        // frameTimer.
        bufferingController.timer = frameTimer;
        decoderController = new FrameReleaseQueue(new SinkReference(this), bufferingController);
        VideoOutputController outputController = args.callback;
        AppContext.checkNotNull(outputController);
        this.outputController = outputController;
        clock = args.defaultSettings;
        renderer = new FrameRenderer(bufferingController, decoderController);
        listeners = new CopyOnWriteArraySet();
        state = (byte)0;
        // The sink's own holder is a listener from the start, so every notification loop below
        // reaches it.
        listeners.add(listener);
    }

    public final void renderFrames(long position, long elapsedTime) {
        FrameReleaseQueue decoderController = this.decoderController;
        SinkReference sinkReference = decoderController.owner;
        VideoSink videoSink = (VideoSink)sinkReference.sink;
        FrameTimingController timing = decoderController.timingController;
        LongQueue longQueue = decoderController.timestamps;
        int size = longQueue.size;
        // With an empty queue there is nothing to decide, and the call returns without effect.
        if (size != 0) {
            if (size == 0) {
                throw new NoSuchElementException();
            }
            // Peeks at the head without removing it; only the release and drop branches poll it,
            // so action 5 leaves the frame for a later call.
            long timestamp = ((long[])longQueue.storage)[longQueue.head];
            // An offset pending by this timestamp that differs from the current one replaces
            // streamOffset and moves the timing controller to state 2.
            Object pendingOffset = decoderController.pendingOffsets.pollUntil(timestamp);
            Long offset = (Long)pendingOffset;
            if (offset != null && offset.longValue() != decoderController.streamOffset) {
                decoderController.streamOffset = offset;
                timing.updateState(2);
            }
            long streamOffset = decoderController.streamOffset;
            MediaItem mediaItem = decoderController.mediaItem;
            int action = decoderController.timingController.decideFrameAction(timestamp, position, elapsedTime, streamOffset, false, mediaItem);
            if (action == 0 || action == 1) {
                decoderController.lastTimestamp = timestamp;
                // Removes the frame and takes its pending size event. An event that is not UNSET
                // and differs from the last one becomes a raw-video output format, with width and
                // height in the span fields, and is sent to each listener.
                Object pendingEvent = decoderController.pendingEvents.pollUntil(longQueue.poll());
                ProgressEvent progressEvent = (ProgressEvent)pendingEvent;
                if (progressEvent != null && !progressEvent.equals(ProgressEvent.UNSET) && !progressEvent.equals(decoderController.lastEvent)) {
                    decoderController.lastEvent = progressEvent;
                    RequestConfig config = new RequestConfig();
                    config.spanStart = progressEvent.width;
                    config.spanEnd = progressEvent.height;
                    config.category = MimeTypes.normalize("video/raw");
                    videoSink.outputFormat = new Format(config);
                    Iterator it = videoSink.listeners.iterator();
                    while (it.hasNext()) {
                        FrameListenerHolder holder = (FrameListenerHolder)it.next();
                        FrameCallback callback = holder.callback;
                        holder.executor.execute(new ProgressNotifyTask(holder, callback, progressEvent));
                    }
                }
                // True only when the controller was not already in state 3. So the notification
                // below fires on the first released frame after another state, and only if
                // pendingSize is set.
                boolean firstFrame = timing.state != 3;
                timing.state = 3;
                timing.timer.getClass();
                // Records the release time in microseconds, taken from elapsedRealtime.
                timing.lastRenderTime = BinarySearch.msToUs(SystemClock.elapsedRealtime());
                if (firstFrame && videoSink.pendingSize != null) {
                    Iterator it2 = videoSink.listeners.iterator();
                    while (it2.hasNext()) {
                        FrameListenerHolder holder2 = (FrameListenerHolder)it2.next();
                        FrameCallback callback2 = holder2.callback;
                        holder2.executor.execute(new FrameNotifyTask(holder2, callback2, (byte)0));
                    }
                }
                ChainNode chainNode = videoSink.frameProcessor;
                if (chainNode != null) {
                    Format format = videoSink.outputFormat;
                    if (format == null) {
                        RequestConfig emptyConfig = new RequestConfig();
                        new Format(emptyConfig);
                    }
                    ChainNode chainNode2 = videoSink.frameProcessor;
                    HandlerFactory handlerFactory = videoSink.frameTimer;
                    handlerFactory.getClass();
                    System.nanoTime();
                    chainNode2.rewindChain();
                }
                return;
            }
            // Actions 2, 3 and 4 drop the frame: it is removed without a size update, and each
            // listener gets the byte-1 notification.
            if (action == 2 || action == 3 || action == 4) {
                decoderController.lastTimestamp = timestamp;
                longQueue.poll();
                Iterator it3 = videoSink.listeners.iterator();
                while (it3.hasNext()) {
                    FrameListenerHolder holder3 = (FrameListenerHolder)it3.next();
                    FrameCallback callback3 = holder3.callback;
                    holder3.executor.execute(new FrameNotifyTask(holder3, callback3, (byte)1));
                }
                return;
            }
            // Action 5 leaves the frame queued. Any other value is passed, as text, to
            // throwIllegalState.
            if (action != 5) {
                TaggedFunctions.throwIllegalState(String.valueOf(action));
            }
        }
    }
}
