/*
 * Drives the home screen's video wallpaper under Robolectric, with each MediaPlayer source
 * answered by media info built in this test. setUp loads the aerial catalog from assets into
 * clips; catalogMedia then installs a provider that logs each catalog URL the player opens into
 * opened and decides, per URL, whether it plays or fails. Each test writes the "background"
 * preference before home comes to the front, then reads the VideoWallpaper fields home exposes.
 * The tests cover a looping local file across screen off and on, the catalog's candidate order
 * with retries, and a catalog where every candidate fails.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import unnamed.VideoWallpaper;

/**
 * The video wallpaper behind the home screen: the uploaded local video and the aerial catalog,
 * played by Robolectric's MediaPlayer with the media info given here for each file or URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class VideoWallpaperTest {
    private final Tv tv = new Tv();
    private final SharedPreferences prefs = tv.app.getSharedPreferences("tvhome", Context.MODE_PRIVATE);
    /** Catalog clip base URL → its 2K HEVC URL, as assets/aerial/clips.json lists them. */
    private final Map<String, String> clips = new LinkedHashMap<>();
    /** The URLs the player opened, in order. */
    private final List<String> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        prefs.edit().putBoolean("welcome_completed", true).commit();
        try (InputStream in = tv.app.getAssets().open("aerial/clips.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                // Keyed by each entry's id, so a repeated id would keep only its last path;
                // LinkedHashMap keeps the file's order, which the all-failing test walks to build
                // its expected list.
                clips.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("path"));
            }
        }
        // A hardware HEVC decoder, so each clip gets its 2K HEVC candidate before the base URL.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("vendor.hevc.decoder").setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 1920, 1080)).setColorFormats(new int[] {21})
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build()).build());
    }

    /** A clip of the given length that renders its first frame at once, or one that fails as it starts. */
    private static MediaInfo media(int millis, boolean plays) {
        // Robolectric's MediaInfo takes the duration and a preparation delay, here 100 ms; the
        // event fires 1 ms into playback, so a playing clip reports its first rendered frame at
        // once and a failing one raises MEDIA_ERROR_UNKNOWN with an I/O extra right after it
        // starts.
        MediaInfo info = new MediaInfo(millis, 100);
        if (plays) {
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        } else {
            info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
        return info;
    }

    /** Catalog media: the HEVC .mov files and the base URLs each fail as they start or play for 2 s. */
    private void catalogMedia(boolean movFails, boolean mp4Fails) {
        // Compares the requested source with both URLs of every clip; the first match is logged
        // and answered, and a source outside the catalog gets null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (Map.Entry<String, String> clip : clips.entrySet()) {
                for (String url : new String[] {clip.getKey(), clip.getValue()}) {
                    if (DataSource.toDataSource(url).equals(source)) {
                        opened.add(url);
                        // The extension picks the flag: with catalogMedia(true, false) a .mov path
                        // gets a clip that errors as it starts, while its base URL gets a 2000 ms
                        // clip that plays.
                        return media(2000, !(url.endsWith(".mov") ? movFails : mp4Fails));
                    }
                }
            }
            return null;
        });
    }

    @Test
    public void localVideoLoopsStopsOnScreenOffAndRestartsOnResume() throws Exception {
        File file = new File(tv.app.getFilesDir(), "wallpaper-video.mp4");
        // Eight bytes forming an MP4 ftyp box header, so the file exists; what the player sees is
        // the media info registered next for the file's Uri.
        Files.write(file.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tv.app, Uri.fromFile(file)), media(2000, true));
        prefs.edit().putString("background", "video_local").commit();
        HomeActivity home = (HomeActivity) tv.home().front();
        VideoWallpaper video = home.videoWallpaper;
        assertTrue(video.playing);
        assertEquals(1.0f, video.textureView.getAlpha(), 0f);
        MediaPlayer player = video.player.mediaPlayer;
        // A single local file loops, so after a 5 s settle, longer than the 2 s clip, it still
        // plays and the playlist still has one entry.
        assertTrue(player.isLooping());
        tv.settle(5000);
        assertTrue(video.playing);
        assertEquals(1, video.playlist.size());

        // The power state is switched before the broadcast so both agree when the receiver runs;
        // the player is then expected released to END and dropped, not merely paused.
        shadowOf(tv.app.getSystemService(PowerManager.class)).setIsInteractive(false);
        tv.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        tv.settle(500);
        assertFalse(video.playing);
        assertNull(video.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // The front activity goes through pause and stop, then restart, start and resume around
        // the screen-on broadcast; a fresh MediaPlayer instance is expected afterwards.
        ActivityController<?> controller = tv.activities.peek();
        controller.pause().stop();
        shadowOf(tv.app.getSystemService(PowerManager.class)).setIsInteractive(true);
        tv.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        controller.restart().start().resume();
        tv.settle(3000);
        assertTrue(video.playing);
        assertNotSame(player, video.player.mediaPlayer);
    }

    @Test
    public void catalogPlaysThroughPlaylistRetryingThenTakingTheNextCandidate() throws Exception {
        catalogMedia(true, false);
        prefs.edit().putString("background", "video_aerial").commit();
        HomeActivity home = (HomeActivity) tv.home().front();
        tv.settle(3000);
        VideoWallpaper video = home.videoWallpaper;
        assertTrue(video.playing);
        assertEquals(clips.size(), video.playlist.size());
        // Catalog playback does not loop; a finished clip gives way to the next playlist entry.
        assertFalse(video.player.mediaPlayer.isLooping());
        // Each clip: its HEVC file, once more (one retry), then its base URL, which plays to the end.
        assertTrue(opened.toString(), opened.size() >= 6);
        // With two opens per failing HEVC file, index 2 is the first clip's base URL and index 5
        // the second's; the order is read from the log, and each base URL is mapped back to its
        // HEVC path through clips. Example: clips A then B give [A.mov, A.mov, A, B.mov, B.mov,
        // B].
        String first = opened.get(2);
        String second = opened.get(5);
        assertNotEquals(first, second);
        assertEquals(List.of(clips.get(first), clips.get(first), first, clips.get(second), clips.get(second), second), opened.subList(0, 6));
    }

    @Test
    public void everyCandidateFailingLeavesTheStillBackdrop() throws Exception {
        catalogMedia(true, true);
        prefs.edit().putString("background", "video_aerial").commit();
        HomeActivity home = (HomeActivity) tv.home().front();
        tv.settle(3000);
        VideoWallpaper video = home.videoWallpaper;
        // Inactive, no player, and the video view fully transparent, so the still wallpaper behind
        // it shows.
        assertFalse(video.active);
        assertNull(video.player);
        assertEquals(0f, video.textureView.getAlpha(), 0f);
        List<String> expected = new ArrayList<>();
        for (Map.Entry<String, String> clip : clips.entrySet()) {
            // Each candidate is expected to be opened exactly twice: one try and one retry.
            Collections.addAll(expected, clip.getKey(), clip.getKey(), clip.getValue(), clip.getValue());
        }
        // Both lists are sorted before comparing, so only how often each URL was opened counts,
        // not the order.
        List<String> tried = new ArrayList<>(opened);
        Collections.sort(tried);
        Collections.sort(expected);
        assertEquals(expected, tried);
    }
}
