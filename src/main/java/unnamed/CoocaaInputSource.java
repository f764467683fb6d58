/*
 * Adds a vendor source-picker fallback to the base TV controls. If the base class finds no inputs
 * and the picker activity at SOURCE_DIALOG is usable, getInputs supplies one synthetic input with
 * the vendor URI. getInputLabel names that input from a string resource, and launchInput opens the
 * picker for it. Inputs with any other URI go to the base class. launchInput and getInputs both
 * check isSourcePickerAvailable before opening or offering the picker.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Log;

import com.fenvevio.tvhome.R;

import java.util.List;

public final class CoocaaInputSource extends TvSystemControls {
    public static final ComponentName SOURCE_DIALOG = new ComponentName("com.tianci.movieplatform", "com.ccos.cooui.homepage.tvsource.SourceDialogActivity");

    @Override
    public final void launchInput(InputSource inputSource) {
        // URIs that start with the vendor prefix open the picker; the base class handles
        // everything else.
        if (!Strings.startsWithOptionalCase(inputSource.uri, "coocaa-input://", false)) {
            super.launchInput(inputSource);
        } else if (!isSourcePickerAvailable()) {
            // If the picker cannot be found, the launch is only logged and no fallback is tried.
            Log.w("TvControls", "Coocaa source picker unavailable");
        } else {
            Intent intent = new Intent("coocaa.intent.action.SOURCE_DIALOG");
            launchIntent(intent.setComponent(SOURCE_DIALOG).addFlags(32768));
        }
    }

    @Override
    public final String getInputLabel(List list) {
        InputSource inputSource = (InputSource) CollectionUtils2.firstOrNull(list);
        // Only a list whose first entry carries the vendor URI gets the vendor label. A missing
        // first entry compares as null and falls through to the base class.
        if (StringUtils.equalsNullable(inputSource != null ? inputSource.uri : null, "coocaa-input://")) {
            Context context = AppContext.context;
            if (context != null) {
                return HttpUtils.getResourceString(context, R.string.i18n_coocaaadapter_002);
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        return super.getInputLabel(list);
    }

    @Override
    public final boolean isAvailable() {
        // Either check is enough: a matching brand makes these controls available even when the
        // picker activity cannot be found.
        if (isCoocaaDevice() || isSourcePickerAvailable()) {
            return true;
        }
        return false;
    }

    @Override
    public final List getInputs() {
        List inputs = super.getInputs();
        // The synthetic entry appears only when the base list is empty, so real inputs take
        // precedence whenever there are any.
        if (inputs.isEmpty()) {
            if (!isSourcePickerAvailable()) {
                return LayerTheme.EMPTY;
            }
            Context context = AppContext.context;
            if (context != null) {
                return AppContext.listOf(new InputSource("coocaa-input://", HttpUtils.getResourceString(context, R.string.i18n_coocaaadapter_001), "", false));
            }
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        return inputs;
    }

    /**
     * Coocaa sets are built by Skyworth and may report either name.
     */
    public static boolean isCoocaaDevice() {
        return Strings.equalsIgnoreCaseSafe(Build.MANUFACTURER, "Skyworth") || Strings.equalsIgnoreCaseSafe(Build.BRAND, "Coocaa")
                || Strings.equalsIgnoreCaseSafe(Build.BRAND, "Skyworth");
    }

    public final boolean isSourcePickerAvailable() {
        Object result;
        try {
            // A failed lookup, such as a missing package, is caught and wrapped in ErrorResult,
            // then turned into null, so the method returns false instead of throwing.
            result = this.context.getPackageManager().getActivityInfo(SOURCE_DIALOG, 0);
        } catch (Throwable th) {
            result = new ErrorResult(th);
        }
        if (result instanceof ErrorResult) {
            result = null;
        }
        ActivityInfo activityInfo = (ActivityInfo) result;
        if (activityInfo == null) {
            return false;
        }
        // The picker counts as usable only if it is exported and both the activity and its
        // application are enabled.
        return activityInfo.exported && activityInfo.enabled && activityInfo.applicationInfo != null && activityInfo.applicationInfo.enabled;
    }

    public CoocaaInputSource(Context context) {
        super(context);
    }
}
