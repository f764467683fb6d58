package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The photo frame's "aerial" content: the shuffled clip catalog of the video wallpaper, muted,
 * one clip after another. Each clip has candidate URLs (4K HEVC, 2K HEVC, base; aerial_quality
 * decides on 4K); a failing candidate gives way to the next, then to the next clip.
 */
public final class AerialView extends VideoView
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public final List playlist = new ArrayList();
    public int clipIndex;
    public int candidateIndex;
    public int failures;

    public AerialView(Context context) {
        super(context);
        boolean uhd = MediaUtils.isUhdAerialEnabled(context);
        boolean hevc = MediaUtils.isHevcDecoderAvailable();
        List clips = CollectionUtils2.toMutableList(DisplayKit.catalog.clips(context));
        Collections.shuffle(clips);
        for (Object entry : clips) {
            VideoClip clip = (VideoClip) entry;
            playlist.add(MediaUtils.buildCandidateUrls(clip.id, clip.path, uhd, hevc));
        }
        setOnPreparedListener(this);
        setOnCompletionListener(this);
        setOnErrorListener(this);
    }

    public final void play() {
        if (playlist.isEmpty()) {
            Log.i("TigrisFrame", "aerial: the clip catalog is empty");
            return;
        }
        List candidates = (List) playlist.get(clipIndex);
        setVideoURI(Uri.parse((String) candidates.get(candidateIndex)));
        start();
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        failures = 0;
        player.setVolume(0f, 0f);
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        clipIndex = (clipIndex + 1) % playlist.size();
        candidateIndex = 0;
        play();
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        List candidates = (List) playlist.get(clipIndex);
        Log.w("TigrisFrame", "aerial: " + candidates.get(candidateIndex) + " failed (" + what + ", " + extra + ")");
        candidateIndex++;
        if (candidateIndex >= candidates.size()) {
            candidateIndex = 0;
            clipIndex = (clipIndex + 1) % playlist.size();
            // Every clip failed in a row: stay on the black screen instead of looping.
            if (++failures >= playlist.size()) {
                stopPlayback();
                return true;
            }
        }
        play();
        return true;
    }
}
