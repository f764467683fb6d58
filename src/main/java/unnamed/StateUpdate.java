/*
 * Copies state that was gathered earlier into the ControlCenter's views when run. It first clears
 * the center's infoRequested flag and stops if the center is already destroyed. Otherwise it binds
 * both sliders, stores the inputs and output type, and sets the input tile's subtitle and dimming.
 * It then fills or hides the now-playing panel and takes the app icon from iconCache, or queues an
 * AppIconTask on iconExecutor when the icon is not cached.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * Shows what the info task read off the UI thread: the brightness and volume sliders, the TV's
 * inputs under the input tile (the playing one by name), and the now-playing row.
 */
public final class StateUpdate implements Runnable {
    public final ControlCenter center;
    public final FocusRequest brightness;
    public final FocusRequest volume;
    public final List inputs;
    public final NowPlayingInfo nowPlaying;
    public final String summary;
    public final String playingUri;

    public StateUpdate(ControlCenter center, FocusRequest brightness, FocusRequest volume, List inputs, NowPlayingInfo nowPlaying,
            String summary, String playingUri) {
        this.center = center;
        this.brightness = brightness;
        this.volume = volume;
        this.inputs = inputs;
        this.nowPlaying = nowPlaying;
        this.summary = summary;
        this.playingUri = playingUri;
    }

    @Override
    public final void run() {
        ControlCenter center = this.center;
        // The next updateStatusLabels may read the state again.
        center.infoRequested = false;
        // The flag is cleared before this check, so a destroyed center still allows the next
        // request.
        if (center.destroyed) {
            return;
        }
        center.brightnessSlider.bind(brightness);
        center.volumeSlider.bind(volume);
        // A null volume or a null target leaves the previous outputType in place.
        if (volume != null && volume.target != null) {
            center.outputType = volume.target;
        }
        center.speakerList = inputs;
        // The subtitle defaults to summary and is replaced by the display title of the first input
        // whose uri equals playingUri; with inputs A and B playing B, it becomes B's title.
        String subtitle = summary;
        for (Object entry : inputs) {
            InputSource input = (InputSource) entry;
            if (input.uri.equals(playingUri)) {
                subtitle = input.getDisplayTitle();
                break;
            }
        }
        ControlTile inputTile = center.inputTile;
        inputTile.subtitleText.setText(subtitle);
        // A null or empty subtitle hides the line instead of showing blank text.
        inputTile.subtitleText.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        // With no inputs the tile is drawn at 0.45 alpha to look disabled.
        inputTile.setAlpha(inputs.isEmpty() ? 0.45f : 1.0f);

        NowPlayingInfo info = nowPlaying;
        // Without now-playing info the panel is hidden and nothing below runs.
        center.mediaPanel.setVisibility(info == null ? View.GONE : View.VISIBLE);
        if (info == null) {
            return;
        }
        ControlTile tile = center.nowPlayingTile;
        tile.titleText.setText(info.title);
        tile.subtitleText.setText(info.artist);
        tile.subtitleText.setVisibility(info.artist.length() == 0 ? View.GONE : View.VISIBLE);
        center.previousTile.setAlpha(info.canPrevious ? 1.0f : 0.45f);
        center.nextTile.setAlpha(info.canNext ? 1.0f : 0.45f);
        // The playing app's icon, loaded once per package.
        tile.setTag(info.packageName);
        Bitmap icon = (Bitmap) center.iconCache.get(info.packageName);
        if (icon != null) {
            tile.setIconBitmap(icon);
        } else {
            center.iconExecutor.execute(new AppIconTask(center, info.packageName, null));
        }
    }
}
