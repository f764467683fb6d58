package unnamed;

/**
 * Applies a control-center slider value to the TV: kind 0 brightness, kind 1 volume of the
 * current output. Runs on the control center's info executor.
 */
public final class SliderAction implements Callback {
    public final ControlCenter center;
    public final byte kind;

    public SliderAction(ControlCenter center, byte kind) {
        this.center = center;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        int level = ((Number) value).intValue();
        SystemControlsApi controls = center.wallpaperLoader.controls;
        if (kind == 0) {
            return Boolean.valueOf(controls.setBrightness(level));
        }
        return Boolean.valueOf(controls.setVolume(level, center.outputType));
    }
}
