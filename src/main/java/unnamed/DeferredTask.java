/*
 * Runs one of five deferred actions, chosen by the type byte, with target, token and extra cast
 * differently in each branch. Type 0 invokes a channel item's callback with an index and then
 * posts a follow-up ActionRunnable. Types 1, 3 and the default branch compare the token with a
 * generation counter on their target and do nothing if it is stale, so bumping that counter
 * cancels any task already posted. Type 2 notifies every listener entry not yet released.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.SettingsActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

// Runnable whose action is selected by type; target, token and extra are interpreted per type.
public final class DeferredTask implements Runnable {
   /**
    * Values 0 to 3 pick a named branch. Any other value runs the blur-update branch, because that
    * branch is the switch default.
    */
   public final byte type;
   public final Object target;
   /**
    * Holds the index for type 0, an event flag for type 2 where -1 means no flag, and a generation
    * number for every other type.
    */
   public final int token;
   public final Object extra;

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            ChannelItemView channelItemView = (ChannelItemView) this.target;
            int index = this.token;
            ControlCenter controlCenter = (ControlCenter) this.extra;
            Callback channel = channelItemView.item;
            channel.invokeWithIndex(index);
            // The follow-up is posted to the activity handler rather than run inline, so it runs
            // only after this task returns.
            controlCenter.activity.handler.post(new ActionRunnable(channelItemView, (byte) 3));
            return;
         case 1:
            int seq = this.token;
            HomeActivity homeActivity = (HomeActivity) this.target;
            Boolean holdsScreen = (Boolean) this.extra;
            // A task from an older frame generation, or one that runs while the activity is not
            // resumed, falls out silently.
            if (seq == homeActivity.frameGeneration && homeActivity.resumed) {
               ServiceKey blockingState = homeActivity.frameBlockReason();
               if (blockingState != null) {
                  homeActivity.logFrameSuppressed(blockingState.name);
                  // Only an essential blocking reason schedules frameIdle again after 15000 ms. A
                  // non-essential reason is logged and leaves nothing scheduled.
                  if (blockingState.isEssential()) {
                     homeActivity.handler.postDelayed(homeActivity.frameIdle, 15000L);
                     return;
                  }
                  return;
               } else if (StringUtils.areEqual(holdsScreen, Boolean.TRUE)) {
                  homeActivity.logFrameSuppressed("another window holds the screen on");
                  homeActivity.handler.postDelayed(homeActivity.frameIdle, 15000L);
                  return;
               } else {
                  if (holdsScreen == null) {
                     Log.i("TigrisFrame", "frame idle: hold-screen window was not readable; other apps' FLAG_KEEP_SCREEN_ON may be invisible");
                  }
                  homeActivity.openFrame(seq);
                  return;
               }
            }
            return;
         case 2:
            CopyOnWriteArraySet<ListenerEntry> listeners = (CopyOnWriteArraySet<ListenerEntry>) this.target;
            int eventFlag = this.token;
            ResultCallback resultCallback = (ResultCallback) this.extra;
            for (ListenerEntry entry : listeners) {
               if (!entry.released) {
                  // With eventFlag -1 the flag set is left untouched, but the listener is still
                  // marked and invoked.
                  if (eventFlag != -1) {
                     VolumeFactory volumeFactory = entry.flags;
                     volumeFactory.add(eventFlag);
                  }
                  // The entry is marked notified before its callback runs.
                  entry.notified = true;
                  resultCallback.invoke(entry.listener);
               }
            }
            return;
         case 3:
            SettingsActivity settingsActivity = (SettingsActivity) this.target;
            int requestGeneration = this.token;
            CachedBackground cachedBackground = (CachedBackground) this.extra;
            int textColor = SettingsActivity.TEXT_PRIMARY;
            // A finishing or destroyed activity gets no background, and neither does a result for
            // an older load generation.
            if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed()) {
               if (requestGeneration != settingsActivity.loadGeneration) {
                  return;
               }
               settingsActivity.applyBackground(cachedBackground);
               return;
            }
            return;
         default:
            BlurEffect blurEffect = (BlurEffect) this.target;
            int blurGeneration = this.token;
            ArrayList updates = (ArrayList) this.extra;
            if (blurEffect.destroyed) {
               return;
            }
            // Bitmaps from an older blur request are dropped, so they never overwrite a newer
            // result.
            if (blurGeneration == blurEffect.generation) {
               int position = 0;
               int size = updates.size();
               while (position < size) {
                  // Each element pairs a drawable (first) with its new bitmap (second).
                  // invalidateSelf makes the drawable redraw with that bitmap.
                  KeyValue keyValue = (KeyValue) updates.get(position);
                  position++;
                  GlassDrawable2 glassDrawable2 = (GlassDrawable2) keyValue.first;
                  glassDrawable2.bitmap = (Bitmap) keyValue.second;
                  glassDrawable2.invalidateSelf();
               }
               return;
            }
            return;
      }
   }

   /**
    * General constructor. The byte argument comes last here even though type is the first field.
    */
   public DeferredTask(Object target, int token, Object extra, byte type) {
      this.type = type;
      this.target = target;
      this.token = token;
      this.extra = extra;
   }

   /**
    * Fixes the type to 1, the frame-idle check, with the frame sequence as the token.
    */
   public DeferredTask(int token, HomeActivity activity, Boolean holdsScreen) {
      this.type = (byte) 1;
      this.token = token;
      this.target = activity;
      this.extra = holdsScreen;
   }
}
