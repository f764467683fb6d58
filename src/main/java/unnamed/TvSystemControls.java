/*
 * Implements the system controls interface for a TV using standard Android services. Volume goes
 * through AudioManager's music stream, settings pages open through intents, and HDMI inputs are
 * listed from TvInputManager and opened as passthrough channel URIs with ACTION_VIEW. Brightness
 * and the playing URI report false or null. Intent launches and package checks turn any throwable
 * into a false return instead of letting it propagate.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.tv.TvContract;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.util.Log;

import com.fenvevio.tvhome.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TvSystemControls implements SystemControlsApi {
    public final Context context;
    public final AudioManager audioManager;

    public TvSystemControls(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(AudioManager.class);
    }

    @Override
    public String getPlayingUri() {
        return null;
    }

    @Override
    public boolean setBrightness(int value) {
        return false;
    }

    @Override
    public Intent getWifiSettingsIntent() {
        return new Intent("android.settings.WIFI_SETTINGS");
    }

    @Override
    public Intent getSettingsIntent() {
        return new Intent("android.settings.SETTINGS");
    }

    @Override
    public void launchInput(InputSource source) {
        // getClass acts as a null check, so a null source throws NullPointerException before
        // anything is launched; a failed launch is only logged by launchIntent.
        source.getClass();
        launchIntent(new Intent("android.intent.action.VIEW", Uri.parse(source.uri)));
    }

    @Override
    public String getInputLabel(List inputs) {
        inputs.getClass();
        // An empty list returns string 001; otherwise the input count is formatted into string 002
        // as its single argument, so 3 inputs pass {3}. Both branches need AppContext.instance
        // set, or they go to TaggedFunctions.throwIllegalState.
        if (inputs.isEmpty()) {
            Context context = AppContext.instance;
            if (context != null) {
                return HttpUtils.getResourceString(context, R.string.i18n_androidadapter_001);
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        Object[] objArr = {Integer.valueOf(inputs.size())};
        Context context2 = AppContext.instance;
        if (context2 != null) {
            return HttpUtils.getFormattedString(objArr, 1, context2.getResources(), R.string.i18n_androidadapter_002);
        }
        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean setVolume(int value, String tag) {
        tag.getClass();
        // Stream 3 is AudioManager.STREAM_MUSIC and flag 1 is FLAG_SHOW_UI, so the system volume
        // panel appears; the method returns true whenever setStreamVolume does not throw.
        this.audioManager.setStreamVolume(3, value, 1);
        return true;
    }

    @Override
    public FocusRequest getVolumeInfo() {
        AudioManager audioManager = this.audioManager;
        // The three FocusRequest arguments are the current, minimum and maximum music-stream
        // volume.
        return new FocusRequest(audioManager.getStreamVolume(3), audioManager.getStreamMinVolume(3), audioManager.getStreamMaxVolume(3));
    }

    @Override
    public FocusRequest getBrightnessInfo() {
        return null;
    }

    @Override
    public List getInputs() {
        Context context = this.context;
        TvInputManager tvInputManager = (TvInputManager) context.getSystemService(TvInputManager.class);
        List immutableEmptyList = LayerTheme.EMPTY;
        // A missing TV input service gives the same empty list as any failure below.
        if (tvInputManager == null) {
            return immutableEmptyList;
        }
        try {
            List tvInputList = tvInputManager.getTvInputList();
            tvInputList.getClass();
            ArrayList hardwareInputs = new ArrayList();
            // Keep only top-level HDMI inputs (type 1007) that are not excluded.
            for (Object obj : tvInputList) {
                if (((TvInputInfo) obj).getType() == 1007 && ((TvInputInfo) obj).getParentId() == null && !isExcludedInput((TvInputInfo) obj)) {
                    hardwareInputs.add(obj);
                }
            }
            ArrayList sources = new ArrayList(CollectionUtils3.sizeOrDefault(hardwareInputs));
            Iterator it = hardwareInputs.iterator();
            while (it.hasNext()) {
                TvInputInfo info = (TvInputInfo) it.next();
                String labelText = info.loadLabel(context).toString();
                String builtUri = buildInputUri(info);
                // The custom label is kept only when it is non-null and differs from the standard
                // label; otherwise customText is the empty string. For example, label "HDMI 1"
                // with the same custom label stores "".
                CharSequence customLabel = info.loadCustomLabel(context);
                String customText = null;
                if (customLabel != null) {
                    String string = customLabel.toString();
                    if (string != null && !string.equals(labelText)) {
                        customText = string;
                    }
                }
                if (customText == null) {
                    customText = "";
                }
                // Input state 0 is TvInputManager.INPUT_STATE_CONNECTED, so the last argument is
                // true only for a connected input.
                sources.add(new InputSource(builtUri, labelText, customText, tvInputManager.getInputState(info.getId()) == 0));
            }
            // The result is sorted with SortComparator code 0. Any exception from listing the
            // inputs or loading labels is caught, logged, and turned into the empty list.
            return CollectionUtils2.sortedWith(sources, new SortComparator((byte) 0));
        } catch (Exception throwable) {
            Log.w("TvControls", "inputs failed", throwable);
            return immutableEmptyList;
        }
    }

    /**
     * Opens the TV app, whose own menu lists every input. Used when a chosen input cannot be
     * opened directly.
     */
    public Intent buildDefaultIntent() {
        return new Intent("android.intent.action.VIEW", TvContract.Channels.CONTENT_URI);
    }

    /**
     * Returns false for every input, so all top-level HDMI inputs pass the filter; neither the
     * class nor this method is final, so a subclass can override it to drop inputs.
     */
    public boolean isExcludedInput(TvInputInfo input) {
        return false;
    }

    public String buildInputUri(TvInputInfo input) {
        // The input id becomes a passthrough channel URI, which launchInput later opens with
        // ACTION_VIEW.
        String uriString = TvContract.buildChannelUriForPassthroughInput(input.getId()).toString();
        uriString.getClass();
        return uriString;
    }

    public final boolean isPackageInstalled(String pkg) {
        // getPackageInfo throws for a package that is not installed; any throwable becomes an
        // ErrorResult and the method returns false, otherwise it returns true.
        Object createdResult;
        try {
            this.context.getPackageManager().getPackageInfo(pkg, 0);
            createdResult = Boolean.TRUE;
        } catch (Throwable e) {
            createdResult = new ErrorResult(e);
        }
        Boolean bool = Boolean.FALSE;
        if (createdResult instanceof ErrorResult) {
            return bool.booleanValue();
        }
        return ((Boolean) createdResult).booleanValue();
    }

    public final boolean launchIntent(Intent intent) {
        Object createdResult;
        try {
            Context context = this.context;
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets an activity be started from a
            // context that is not an Activity; addFlags changes the caller's Intent object itself.
            context.startActivity(intent.addFlags(268435456));
            createdResult = Boolean.TRUE;
        } catch (Throwable e) {
            createdResult = new ErrorResult(e);
        }
        // A non-null throwable from Failure.getThrowable means the start failed; it is logged
        // together with the intent, and false is returned.
        Throwable throwable = Failure.getThrowable(createdResult);
        if (throwable != null) {
            Log.w("TvControls", "cannot start " + intent, throwable);
            return Boolean.FALSE.booleanValue();
        } else {
            return ((Boolean) createdResult).booleanValue();
        }
    }
}
