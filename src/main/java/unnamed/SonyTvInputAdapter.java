/*
 * Controls TV inputs, volume and brightness through BraviaRpc JSON calls when the device's
 * manufacturer string matches. In most methods it falls back to the TvSystemControls base
 * behaviour when a call returns null or yields nothing. The constructor sets up the session shared
 * by all instances once. getVolumeInfo records in speakerVolumeFound whether the TV reported a
 * volume, and setVolume uses the remote call only after such a report, so volume info should be
 * read before volume is set. Checked exceptions from the org.json API are rethrown unchecked
 * through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fenvevio.tvhome.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SonyTvInputAdapter extends TvSystemControls {
    /**
     * True only after the latest getVolumeInfo got a volume entry from the TV. It starts false and
     * returns to false whenever getVolumeInfo falls back, and it decides whether setVolume tries
     * the remote call.
     */
    public boolean speakerVolumeFound;

    public SonyTvInputAdapter(Context context) {
        super(context);
        // Every Bravia call shares one auth cookie. The time of the last registration attempt is
        // kept in the preferences, so a refused TV is not asked again within 30 minutes.
        synchronized (BraviaRpc.class) {
            // The null check sits inside the class lock, so concurrent constructors create the
            // session only once.
            if (BraviaRpc.session == null) {
                SharedPreferences prefs = new TvHomePrefs(context).prefs;
                BraviaRpc.session = new TimedCache(new ListSequence(prefs, (byte) 9), new CacheEntryTask(prefs, (byte) 1),
                        new ContentLoader(0, BraviaRpc.INSTANCE, BraviaRpc.class, "register", "register()Ljava/lang/String;", (byte) 0));
            }
        }
    }

    @Override
    public final boolean isAvailable() {
        // Compares the manufacturer string case-insensitively.
        return Strings.equalsIgnoreCaseSafe(Build.MANUFACTURER, "Sony");
    }

    @Override
    public final List getInputs() {
        try {
            List inputs;
            JSONArray statusList;
            // A null response means the call failed. Otherwise the first element of the result
            // array holds the list of input statuses.
            JSONArray response = BraviaRpc.callRpcWithDefaults("avContent", "getCurrentExternalInputsStatus", null, "1.1", 52);
            if (response != null && (statusList = response.optJSONArray(0)) != null) {
                // Copies every status object by index from 0 to length - 1. An entry that is not
                // an object makes getJSONObject throw a JSONException, which is rethrown through
                // sneakyThrow.
                IntIterable until = MathUtils.rangeUntil(0, statusList.length());
                ArrayList statusObjects = new ArrayList(CollectionUtils3.sizeOrDefault(until));
                Iterator it = until.iterator();
                while (true) {
                    IntIterator intProgressionIterator = (IntIterator) it;
                    if (!intProgressionIterator.hasNext) {
                        break;
                    }
                    statusObjects.add(statusList.getJSONObject(intProgressionIterator.nextInt()));
                }
                ArrayList hdmiObjects = new ArrayList();
                for (Object statusObject : statusObjects) {
                    String optString = ((JSONObject) statusObject).optString("uri");
                    optString.getClass();
                    // Keeps only entries whose uri begins with "extInput:hdmi". A missing uri
                    // becomes "", which never matches.
                    if (Strings.startsWithOptionalCase(optString, "extInput:hdmi", false)) {
                        hdmiObjects.add(statusObject);
                    }
                }
                ArrayList inputSources = new ArrayList(CollectionUtils3.sizeOrDefault(hdmiObjects));
                Iterator it2 = hdmiObjects.iterator();
                while (it2.hasNext()) {
                    JSONObject jsonObject = (JSONObject) it2.next();
                    // optString returns "" for a missing key, so requireNonNull does not fail on
                    // absent fields, and a missing connection flag reads as false.
                    inputSources.add(new InputSource(Objects.requireNonNull(jsonObject.optString("uri")), Objects.requireNonNull(jsonObject.optString("title")), Objects.requireNonNull(jsonObject.optString("label")), jsonObject.optBoolean("connection")));
                }
                inputs = inputSources;
            } else {
                inputs = LayerTheme.EMPTY;
            }
            // An empty list, whether from a failed call or from having no HDMI entries, is
            // replaced by the base class's inputs.
            if (inputs.isEmpty()) {
                return super.getInputs();
            }
            return inputs;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void launchInput(InputSource inputSource) {
        try {
            inputSource.getClass();
            String uri = inputSource.uri;
            // Inputs that are not "extInput:" uris are launched by the base class.
            if (!Strings.startsWithOptionalCase(uri, "extInput:", false)) {
                super.launchInput(inputSource);
                return;
            }
            JSONObject params = new JSONObject().put("uri", uri);
            InputSource matchedSource = null;
            Object found = null;
            // When setPlayContent returns non-null, the method ends here without further steps. On
            // null it tries to map the HDMI port in the uri to a passthrough input from the base
            // list.
            if (BraviaRpc.callRpcWithDefaults("avContent", "setPlayContent", params, null, 24) == null) {
                Iterable inputs = super.getInputs();
                if (Strings.startsWithOptionalCase(uri, "extInput:hdmi?", false)) {
                    // For example, "extInput:hdmi?port=2" yields the query "port=2", which splits
                    // on '&' into one part whose name before '=' is "port".
                    int queryStart = StringUtils2.indexOfChar(uri, '?', 0, 6);
                    Iterable queryParts = StringUtils2.splitByChars(queryStart != -1 ? uri.substring(queryStart + 1, uri.length()) : uri, new char[]{'&'}, 6);
                    ArrayList portParams = new ArrayList<>();
                    for (Object queryPart : queryParts) {
                        if (StringUtils2.substringBefore((String) queryPart, '=').equals("port")) {
                            portParams.add(queryPart);
                        }
                    }
                    // Exactly one "port" part is required. With none, or with several, portParam
                    // stays null and no lookup is done.
                    String portParam = (String) (portParams.size() == 1 ? portParams.get(0) : null);
                    if (portParam != null) {
                        int separator = StringUtils2.indexOfChar(portParam, '=', 0, 6);
                        // Without an '=' the empty string is parsed. Values of 0 or below are
                        // dropped on the following lines.
                        Integer port = NumberUtils.parseIntOrNull(separator == -1 ? "" : portParam.substring(separator + 1, portParam.length()));
                        if (port != null) {
                            if (port.intValue() <= 0) {
                                port = null;
                            }
                            if (port != null) {
                                int portNumber = port;
                                ArrayList candidates = new ArrayList<>();
                                for (Object input : inputs) {
                                    InputSource source = (InputSource) input;
                                    // passthrough inputs carry the HDMI number in their title
                                    if (Strings.startsWithOptionalCase(source.uri, "content://android.media.tv/passthrough/", false)) {
                                        // Matches, ignoring case, "HDMI", then optional spaces,
                                        // underscores or hyphens, then a number with no leading
                                        // zero. For example "HDMI 2" and "hdmi_2" match, and the
                                        // title is trimmed before matching.
                                        Pattern pattern = Pattern.compile("(?i)^HDMI[\\s_-]*([1-9][0-9]*)(?:\\b|$)");
                                        pattern.getClass();
                                        String title = StringUtils2.trim(source.title).toString();
                                        title.getClass();
                                        Matcher matcher = pattern.matcher(title);
                                        matcher.getClass();
                                        RegexMatch regexMatch = MediaUtils.findMatch(matcher, 0, title);
                                        if (regexMatch != null) {
                                            String hdmiDigits = (String) ((MatchGroups) regexMatch.groupValues()).get(1);
                                            if (hdmiDigits != null) {
                                                Integer hdmiNumber = NumberUtils.parseIntOrNull(hdmiDigits);
                                                // The whole digit run is compared, so port 2 matches
                                                // "HDMI 2" but not "HDMI 12".
                                                if (hdmiNumber == null || hdmiNumber.intValue() != portNumber) {
                                                    continue;
                                                }
                                                candidates.add(input);
                                            }
                                        }
                                    }
                                }
                                // A match is used only when it is unique. With none, or with
                                // several, found stays null.
                                if (candidates.size() == 1) {
                                    found = candidates.get(0);
                                }
                                matchedSource = (InputSource) found;
                                found = matchedSource;
                            }
                        }
                    }
                }
                // found and matchedSource are set together, so matchedSource is non-null whenever
                // found is. If there is no match, or its VIEW intent fails to launch, the default
                // intent is tried, and its outcome is posted to the main looper in a
                // DeferredUiAction.
                if (found == null || !launchIntent(new Intent("android.intent.action.VIEW", Uri.parse(matchedSource.uri)))) {
                    boolean launched = launchIntent(buildDefaultIntent());
                    new Handler(Looper.getMainLooper()).post(new DeferredUiAction(this, launched, (byte) 2));
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean setVolume(int volume, String target) {
        try {
            target.getClass();
            // The remote call runs only when the last getVolumeInfo succeeded, and a null reply
            // falls back to the base class. The volume is sent as a string with "ui" set to "off".
            // The method returns true on both paths.
            if (!this.speakerVolumeFound || BraviaRpc.callRpcWithDefaults("audio", "setAudioVolume",
                    new JSONObject().put("target", target).put("volume", String.valueOf(volume)).put("ui", "off"), "1.2", 16)
                    == null) {
                super.setVolume(volume, target);
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final FocusRequest getVolumeInfo() {
        try {
            FocusRequest focusRequest = null;
            JSONArray response = BraviaRpc.callRpcWithDefaults("audio", "getVolumeInformation", null, null, 60);
            if (response != null) {
                JSONArray optJSONArray = response.optJSONArray(0);
                if (optJSONArray != null) {
                    IntIterable until = MathUtils.rangeUntil(0, optJSONArray.length());
                    ArrayList volumeObjects = new ArrayList(CollectionUtils3.sizeOrDefault(until));
                    Iterator it = until.iterator();
                    while (true) {
                        IntIterator intProgressionIterator = (IntIterator) it;
                        if (!intProgressionIterator.hasNext) {
                            break;
                        }
                        volumeObjects.add(optJSONArray.getJSONObject(intProgressionIterator.nextInt()));
                    }
                    JSONObject selected = null;
                    Iterator it2 = volumeObjects.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        JSONObject jsonObject = (JSONObject) it2.next();
                        // Prefers the entry whose target is "speaker". When there is none, the
                        // first entry is used.
                        if (StringUtils.equalsNullSafe(jsonObject.optString("target"), "speaker")) {
                            selected = jsonObject;
                            break;
                        }
                    }
                    if (selected == null) {
                        selected = optJSONArray.optJSONObject(0);
                    }
                    if (selected != null) {
                        // A missing minimum or maximum defaults to 0 or 100, and a missing volume
                        // reads as 0.
                        focusRequest = new FocusRequest(selected.optInt("volume"), selected.optInt("minVolume", 0), selected.optInt("maxVolume", 100), Objects.requireNonNull(selected.optString("target")));
                    }
                }
            }
            // The flag is rewritten on every call, so a later failure turns the remote path in
            // setVolume off again.
            if (focusRequest != null) {
                this.speakerVolumeFound = true;
                return focusRequest;
            }
            this.speakerVolumeFound = false;
            return super.getVolumeInfo();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final FocusRequest getBrightnessInfo() {
        try {
            JSONArray settings;
            JSONObject put = new JSONObject().put("target", "brightness");
            JSONArray response = BraviaRpc.callRpcWithDefaults("video", "getPictureQualitySettings", put, null, 56);
            // Unlike volume, brightness has no base-class fallback: null is returned when the call
            // fails or the settings array is missing.
            if (response == null || (settings = response.optJSONArray(0)) == null) {
                return null;
            }
            JSONObject optJSONObject = settings.optJSONObject(0);
            if (optJSONObject != null) {
                JSONArray optJSONArray = optJSONObject.optJSONArray("candidate");
                JSONObject candidate = optJSONArray != null ? optJSONArray.optJSONObject(0) : null;
                String optString = optJSONObject.optString("currentValue");
                optString.getClass();
                Integer currentValue = NumberUtils.parseIntOrNull(optString);
                // The current value arrives as a string, and an unparsable value counts as 0. The
                // range comes from the first candidate and defaults to 0..50. For example,
                // currentValue "30" with candidate {min 0, max 50} gives (30, 0, 50).
                return new FocusRequest(currentValue != null ? currentValue.intValue() : 0, candidate != null ? candidate.optInt("min", 0) : 0, candidate != null ? candidate.optInt("max", 50) : 50);
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean setBrightness(int brightness) {
        try {
            // Sends the value as a string inside a one-element settings array. Success means only
            // that a non-null response came back.
            return BraviaRpc.callRpcWithDefaults("video", "setPictureQualitySettings", new JSONObject().put("settings", new JSONArray().put(new JSONObject().put("target", "brightness").put("value", String.valueOf(brightness)))), null, 24) != null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getInputLabel(List list) {
        list.getClass();
        InputSource inputSource = (InputSource) CollectionUtils2.firstOrNull(list);
        if (inputSource != null) {
            String str = inputSource.uri;
            // Only the first element of the list decides whether the resource label is used
            // instead of the base class's label.
            if (str != null && Strings.startsWithOptionalCase(str, "extInput:", false)) {
                Context context = AppContext.context;
                if (context != null) {
                    return HttpUtils.getResourceString(context, R.string.i18n_sonyadapter_001);
                }
                // AppContext.context must be set before this runs; otherwise throwIllegalState is
                // called with this message.
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            }
        }
        return super.getInputLabel(list);
    }

    @Override
    public final String getPlayingUri() {
        JSONArray response = BraviaRpc.callRpcWithDefaults("avContent", "getPlayingContentInfo", null, null, 60);
        if (response == null) {
            return null;
        }
        JSONObject optJSONObject = response.optJSONObject(0);
        String optString = optJSONObject != null ? optJSONObject.optString("uri") : null;
        // A missing object, or an empty uri, is reported as null.
        if (optString == null || optString.length() <= 0) {
            return null;
        }
        return optString;
    }

    // rethrows checked exceptions from the JSON API without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is inferred as RuntimeException at each call site, so callers need no
        // throws clause. The return type lets them write "throw sneakyThrow(...)", which marks the
        // end of the method for the compiler.
        throw (T) thrown;
    }
}
