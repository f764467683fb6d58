/*
 * A Runnable whose kind byte selects one of six jobs; each job casts the four Object fields to the
 * types that kind expects. Kind 0 releases an audio track and posts a notice to a handler. Kind 1
 * searches for cities and reposts itself as kind 2 on the UI thread, which shows the results as a
 * pick list. Kind 3 sets an image and its glass effect, kind 4 stores a loaded bitmap in a
 * renderer cache, and any other kind fills a wallpaper tab. Passing objects of other types makes
 * run throw ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.UpdateActivity;
import com.fenvevio.tvhome.WallpaperActivity;

import java.util.List;

public final class BackgroundTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public BackgroundTask(Object first, Object second, Object third, Object fourth, byte kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // A failed city search ends up as this null, so kind 2 can tell a failure (null) apart
        // from no matches (an empty list).
        Object empty = null;
        switch(kind) {
            case 0: {
                AudioTrack track = (AudioTrack)this.first;
                AudioSinkListener holder = (AudioSinkListener)this.second;
                Handler handler = (Handler)this.third;
                ScriptRequest request = (ScriptRequest)this.fourth;
                try {
                    // Flush and release sit inside try, so the finally block still posts the
                    // notice and decrements the counter if either call throws.
                    track.flush();
                    track.release();
                }
                finally {
                    // The notice is posted only when a holder exists and the handler's looper
                    // thread is still alive.
                    if(holder != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new TaskDispatcher2(holder, request, (byte)9));
                    }

                    // pendingReleases counts releases in flight under releaseLock. With two
                    // pending, the first decrement leaves 1 and keeps the executor, and the second
                    // reaches 0, which shuts the shared executor down and clears it.
                    synchronized(AudioOutput.releaseLock) {
                        if(--AudioOutput.pendingReleases == 0) {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }

                return;
            }
            case 1: {
                Activity activity = (SettingsActivity)this.first;
                String query = (String)this.second;
                Context context = (Context)this.third;
                TaskDispatcher dispatcher = (TaskDispatcher)this.fourth;
                Object result;
                try {
                    // Any Throwable from the search is wrapped in ErrorResult and then replaced by
                    // null just below.
                    result = MathUtils.searchCities(query);
                }
                catch(Throwable e) {
                    result = new ErrorResult(e);
                }

                if((result instanceof ErrorResult)) {
                    result = empty;
                }

                // runOnUiThread moves the view work to the UI thread, reusing the same field order
                // with kind 2.
                activity.runOnUiThread(new BackgroundTask(activity, (List)result, context, dispatcher, (byte)2));
                return;
            }
            case 2: {
                SettingsActivity activity = (SettingsActivity)this.first;
                List cities = (List)this.second;
                Context context = (Context)this.third;
                TaskDispatcher dispatcher = (TaskDispatcher)this.fourth;
                // The activity may have closed while the search ran, so nothing is built or shown
                // for it.
                if(activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if(cities == null) {
                    // Strings come from I18n.context, not from the passed context. If that is
                    // unset, the message goes to Failures.report and no toast appears.
                    Context appContext = I18n.context;
                    if(appContext == null) {
                        Failures.report("I18n.initialize() must run in App.onCreate()");
                        return;
                    }

                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, appContext.getResources().getString(R.string.weather_city_error), 1).show();
                    return;
                }

                if(cities.isEmpty()) {
                    Context appContext = I18n.context;
                    if(appContext == null) {
                        Failures.report("I18n.initialize() must run in App.onCreate()");
                        return;
                    }

                    Toast.makeText(context, appContext.getResources().getString(R.string.weather_city_none), 1).show();
                    return;
                }

                LinearLayout list = new LinearLayout(activity);
                // Orientation 1 is LinearLayout.VERTICAL, so the rows stack top to bottom.
                list.setOrientation(1);
                list.setClipChildren(false);
                for(City city : (List<City>)cities) {
                    GlassInkTextView item = HomeHelpers.createTextView(activity, 17f, 0, 500, 6);
                    item.setText(city.name);
                    // Gravity 16 is Gravity.CENTER_VERTICAL.
                    item.setGravity(16);
                    item.setPadding(HomeHelpers.dpToPx(item, 16), 0, HomeHelpers.dpToPx(item, 16), 0);
                    item.setFocusable(true);
                    item.setClickable(true);
                    int radius = HomeHelpers.dpToPx(item, 14);
                    // An alpha of 28 out of 255 gives a white fill that is about 11 percent
                    // opaque.
                    int color = Color.argb(28, 0xFF, 0xFF, 0xFF);
                    item.setBackground(HomeHelpers.createRoundedDrawable(radius, color));
                    item.setOnFocusChangeListener(new FocusHighlightListener(item, (byte)0));
                    // Each row's click action captures that row's own city.
                    item.setOnClickListener(new ClickAction((byte)1, activity, dispatcher, city));
                    // Width -1 is MATCH_PARENT. Rows are 48 dp tall, and a 10 dp bottom margin
                    // separates them.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, HomeHelpers.dpToPx(activity, Integer.valueOf(48)));
                    params.bottomMargin = HomeHelpers.dpToPx(activity, 10);
                    list.addView(item, params);
                }

                Context appContext = I18n.context;
                if(appContext == null) {
                    Failures.report("I18n.initialize() must run in App.onCreate()");
                    return;
                }

                SettingsActivity.showDialog(activity, HttpUtils.getResourceString(appContext, R.string.weather_choose_city), null, list, null, null, null, null, 250);
                return;
            }
            case 3: {
                UpdateActivity activity = (UpdateActivity)this.first;
                ImageView image = (ImageView)this.second;
                Bitmap bitmap = (Bitmap)this.third;
                BlurResult blur = (BlurResult)this.fourth;
                // The same closed-activity check as in kind 2, made before touching any views.
                if(activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                image.setImageBitmap(bitmap);
                BlurEffect glass = activity.glass;
                // When a blur result is present it is applied through glass with 0L; otherwise the
                // plain bitmap is applied. A null glass field is raised as an error through
                // throwUninitialized.
                if(blur != null) {
                    if(glass == null) {
                        StringUtils.throwUninitialized("glass");
                        throw null;
                    }

                    glass.applyBlur(blur, 0L, null);
                }
                else {
                    if(glass == null) {
                        StringUtils.throwUninitialized("glass");
                        throw null;
                    }

                    glass.applyBitmap(bitmap);
                }

                return;
            }
            case 4: {
                BlurEffect renderer = (BlurEffect)this.first;
                String key = (String)this.second;
                Bitmap bitmap = (Bitmap)this.third;
                GlassDrawable2 target = (GlassDrawable2)this.fourth;
                // Once the renderer is destroyed, the bitmap is dropped: it is not cached or
                // drawn, and its key stays in pendingLoads.
                if(!renderer.destroyed) {
                    // The bitmap is cached under the key, and the key leaves pendingLoads. The
                    // target takes the bitmap as its shadow, and invalidateSelf redraws the
                    // drawable.
                    renderer.bitmapCache.put(key, bitmap);
                    renderer.pendingLoads.remove(key);
                    target.shadow = bitmap;
                    renderer.drawable.invalidateSelf();
                }

                return;
            }
            default: {
                WallpaperActivity activity = (WallpaperActivity)this.first;
                String key = (String)this.second;
                Bitmap bitmap = (Bitmap)this.third;
                KeyValue entry = (KeyValue)this.fourth;
                // A key with no tab leaves nothing to update. A tab that is found gets its
                // preview, its label from entry.first, and a null status.
                WallpaperTab tab = (WallpaperTab)activity.tabs.get(key);
                if(tab != null) {
                    tab.preview.setImageBitmap(bitmap);
                    tab.label.setText(((CharSequence)entry.first));
                    tab.setStatus(null);
                }
            }
        }
    }
}
