package unnamed;

import android.content.Intent;

import java.util.List;

/**
 * The TV controls the control center uses: HDMI inputs, volume, brightness, the playing input and
 * the settings screens. TvSystemControls is the generic version; the vendor classes override it.
 */
public interface SystemControlsApi {
    /** True when this implementation fits the device it runs on. */
    boolean isAvailable();

    /** The TV's inputs as InputSource entries; empty when none can be listed. */
    List getInputs();

    void launchInput(InputSource source);

    /** One line describing the given inputs, shown under the input tile. */
    String getInputLabel(List inputs);

    Intent getWifiSettingsIntent();

    Intent getSettingsIntent();

    /** Current volume and its range, or null when unknown. */
    FocusRequest getVolumeInfo();

    boolean setVolume(int value, String target);

    /** Current brightness and its range, or null when the TV offers no brightness control. */
    FocusRequest getBrightnessInfo();

    boolean setBrightness(int value);

    /** URI of the input now playing, or null when unknown. */
    String getPlayingUri();
}
