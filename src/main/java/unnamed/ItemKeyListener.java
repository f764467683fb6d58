package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * D-pad Left/Right on a control-center slider: steps the value down or up. A slider splits its
 * range into `type` steps (brightness 25, volume 50), at least 1 each.
 */
public final class ItemKeyListener implements View.OnKeyListener {
    public final ChannelItemView item;
    public final byte kind;

    public ItemKeyListener(ChannelItemView item, byte kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        ChannelItemView item = this.item;
        // Without a value there is nothing to change, so the key moves focus as usual.
        if ((keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) || !item.hasValue) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int step = Math.max(1, Math.round((item.maxValue - item.minValue) / (float) item.type));
            int value = MathUtils.coerceIn(item.currentValue + (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? step : -step), item.minValue, item.maxValue);
            if (value != item.currentValue) {
                item.currentValue = value;
                item.valueText.setText(String.valueOf(value));
                item.animateTo(value);
                item.scheduleUpdate();
            }
        }
        return true;
    }
}
