/*
 * Runnable that either drives the owner's periodic work or refreshes its clock display, depending
 * on kind. With kind 0 it queues a WorkerTask of kind 0 on the owner's executor while the owner is
 * active. It then reschedules itself after the frame_seconds setting. With any other kind it
 * writes the current time and date into the owner's views and nudges the clock panel. It then
 * reschedules itself just after the next minute boundary. Both paths repost this same instance on
 * the owner's handler, so one ticker of each kind keeps itself running.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.fenvevio.tvhome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ClockTicker
implements Runnable
{
    public final ArtworkLoader owner;
    public final byte kind;

    @Override
    public final void run()
    {
        byte by = kind;
        ArtworkLoader arl = owner;
        switch (by) {
            case 0: {
                if (arl.active) {
                    // The work is skipped while inactive, but the reschedule below still runs, so
                    // ticking resumes on its own once active is set again.
                    arl.executor.execute(new WorkerTask(arl, (byte)0));
                }
                // The preference is in seconds and defaults to 30, giving a 30000 ms delay.
                arl.handler.postDelayed((Runnable)this, (long)arl.settings.prefs.getInt("frame_seconds", 30) * 1000L);
                return;
            }
        }
        Date date = new Date();
        arl.timeView.setText((CharSequence)new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
        TextView frag = arl.dateView;
        Context context = AppContext.context;
        if (context != null) {
            // The date pattern comes from a string resource, which needs AppContext.context. That
            // is why the date is set only inside this branch.
            frag.setText((CharSequence)new SimpleDateFormat(HttpUtils.getResourceString(context, R.string.i18n_photoframe_001), Locale.getDefault()).format(date));
            // Math.random() - 0.5 lies in [-0.5, 0.5), so the panel drifts up to about 12 dp
            // sideways and 8 dp vertically, animated over three seconds.
            arl.clockPanel.animate().translationX((float)((Math.random() - (double)0.5f) * (double)HomeHelpers.dpToPx(arl, 24))).translationY((float)((Math.random() - (double)0.5f) * (double)HomeHelpers.dpToPx(arl, 16))).setDuration(3000L).start();
            // If the clock is 12300 ms into the current minute, the delay is 60050 - 12300 = 47750
            // ms, firing 50 ms after the next minute starts.
            arl.handler.postDelayed((Runnable)this, 60050L - System.currentTimeMillis() % 60000L);
        } else {
            // On this path nothing is posted again, so the clock stops ticking.
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
        }
    }

    public ClockTicker(ArtworkLoader artworkLoader, byte by) 
    {
        kind = by;
        owner = artworkLoader;
    }

}
