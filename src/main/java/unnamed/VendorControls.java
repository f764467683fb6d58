/*
 * Adapts the base TV system controls for two device vendors, chosen by the mode byte. Each
 * override switches on mode and either runs a vendor-specific action or defers to the superclass.
 * In mode 0, getInputs adds a placeholder source when the platform lists none, getInputLabel names
 * it and launchInput opens the vendor TV activity for it. In mode 1, buildInputUri turns a
 * hardware port from the input id into a custom URI, and launchInput decodes that URI into an
 * intent extra. Settings and Wi-Fi intents point to vendor activities, with a fallback to the
 * superclass when the activity is missing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.tv.TvInputInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.fenvevio.tvhome.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VendorControls extends TvSystemControls {
   /**
    * 0 selects the first vendor. Where a switch falls to default, any other value takes the second
    * vendor's branch. setBrightness, getWifiSettingsIntent, getBrightnessInfo, isExcludedInput and
    * buildInputUri act only for 1 and defer to the superclass for other values.
    */
   public final byte mode;

   public VendorControls(Context context, byte mode) {
      super(context);
      this.mode = mode;
   }

   @Override
   public final void launchInput(InputSource input) {
      switch(this.mode) {
         case 0:
            // This matches the placeholder URI made by getInputs. The vendor activity is started
            // without any input identifier.
            if (Strings.startsWithOptionalCase(input.uri, "tcl-input://", false)) {
               Intent intent = (new Intent("android.intent.action.VIEW"))
                  .setComponent(new ComponentName("com.tcl.tv", "com.tcl.tv.TVActivity"));
               this.launchIntent(intent);
            } else {
               super.launchInput(input);
            }

            return;
         default:
            String uri = input.uri;
            if (!Strings.startsWithOptionalCase(uri, "xiaomi-input:", false)) {
               super.launchInput(input);
            } else {
               // A suffix that is not an integer leaves the method doing nothing at all: there is
               // no fallback and no log.
               Integer inputNumber = NumberUtils.toIntOrNull(StringUtils2.removePrefix(uri, "xiaomi-input:"));
               if (inputNumber != null) {
                  int inputId = inputNumber;
                  Object outcome;
                  try {
                     // A failure to start the activity is only logged. Unlike an unknown scheme,
                     // it never falls back to super.launchInput.
                     this.context
                        .startActivity(
                           new Intent("com.xiaomi.mitv.tvplayer.EXTSRC_PLAY")
                              .setComponent(
                                 new ComponentName("com.xiaomi.mitv.tvplayer", "com.xiaomi.mitv.tvplayer.ExternalSourceActivity")
                              )
                              .putExtra("input", inputId)
                              .addFlags(268435456)
                        );
                     outcome = DeviceGuard.INSTANCE;
                  } catch (Throwable t) {
                     outcome = new ErrorResult(t);
                  }

                  // On success outcome is DeviceGuard.INSTANCE, so no throwable is found and
                  // nothing is logged.
                  Throwable error = Failure.getThrowable(outcome);
                  if (error != null) {
                     Log.w("TvControls", "Xiaomi input " + inputId + " failed", error);
                  }
               }
            }
      }
   }

   @Override
   public boolean setBrightness(int level) {
      switch(this.mode) {
         case 1:
            Object outcome;
            try {
               // The level is clamped first, so 150 is written as 100 and -5 as 0. The result
               // below depends only on whether this write threw.
               outcome = Settings.Global.putInt(this.context.getContentResolver(), "picture_backlight", MathUtils.coerceIn(level, 0, 100));
            } catch (Throwable t) {
               outcome = new ErrorResult(t);
            }

            return !(outcome instanceof ErrorResult);
         default:
            return super.setBrightness(level);
      }
   }

   @Override
   public Intent getWifiSettingsIntent() {
      Intent intent;
      switch(this.mode) {
         case 1:
            intent = (new Intent("com.xiaomi.mitv.settings.WIFI_SETTINGS"))
               .setComponent(new ComponentName("com.xiaomi.mitv.settings", "com.xiaomi.mitv.settings.wifi.MitvWifiActivity"));
            // If no activity resolves for the vendor intent, the superclass intent is used
            // instead.
            if (this.context.getPackageManager().resolveActivity(intent, 0) == null) {
               intent = null;
            }

            if (intent == null) {
               intent = super.getWifiSettingsIntent();
            }
            break;
         default:
            intent = super.getWifiSettingsIntent();
      }

      return intent;
   }

   @Override
   public final Intent getSettingsIntent() {
      switch(this.mode) {
         case 0:
            Intent intent;
            // Here availability is decided by the installed package, not by resolving the intent.
            if (this.isPackageInstalled("com.tcl.settings")) {
               intent = (new Intent("android.intent.action.MAIN"))
                  .setComponent(new ComponentName("com.tcl.settings", "com.tcl.settings.ui.MainActivity"));
            } else {
               intent = super.getSettingsIntent();
            }

            return intent;
         default:
            Intent xiaomiIntent = (new Intent("com.xiaomi.mitv.settings.SETTINGS"))
               .setComponent(new ComponentName("com.xiaomi.mitv.settings", "com.xiaomi.mitv.settings.entry.MainActivity"));
            if (this.context.getPackageManager().resolveActivity(xiaomiIntent, 0) == null) {
               xiaomiIntent = null;
            }

            if (xiaomiIntent == null) {
               xiaomiIntent = super.getSettingsIntent();
            }

            return xiaomiIntent;
      }
   }

   @Override
   public String getInputLabel(List tiles) {
      switch(this.mode) {
         case 0:
            InputSource first = (InputSource)CollectionUtils2.firstOrNull(tiles);
            // The label is replaced only when the first tile is exactly the placeholder. Any other
            // first tile, or an empty list, falls through into the default branch.
            if (StringUtils.areEqual(first != null ? first.uri : null, "tcl-input://")) {
               // The label needs the app context to be set. Without it the illegal-state helper
               // runs instead.
               Context context = AppContext.context;
               if (context != null) {
                  return HttpUtils.getResourceString(context, R.string.i18n_tcladapter_002);
               }

               Errors.illegalState("I18n.initialize() must run in App.onCreate()");
               return null;
            }
         default:
            return super.getInputLabel(tiles);
      }
   }

   @Override
   public final boolean isAvailable() {
      switch(this.mode) {
         case 0:
            // Any one match is enough: manufacturer, brand or the vendor TV package.
            return Strings.equalsIgnoreCaseSafe(Build.MANUFACTURER, "TCL")
               || Strings.equalsIgnoreCaseSafe(Build.BRAND, "FFALCON")
               || this.isPackageInstalled("com.tcl.tv");
         default:
            // Manufacturer, either brand string or the player package each qualifies on its own.
            // Only when all of them fail does this report unavailable.
            if (!Strings.equalsIgnoreCaseSafe(Build.MANUFACTURER, "Xiaomi")) {
               String brand = Build.BRAND;
               if (!Strings.equalsIgnoreCaseSafe(brand, "Xiaomi")
                  && !Strings.equalsIgnoreCaseSafe(brand, "Redmi")
                  && !this.isPackageInstalled("com.xiaomi.mitv.tvplayer")) {
                  return false;
               }
            }

            return true;
      }
   }

   @Override
   public FocusRequest getBrightnessInfo() {
      switch(this.mode) {
         case 1:
            Context context = this.context;
            ContentResolver contentResolver = context.getContentResolver();
            // Brightness is reported only when the setting exists and this app holds the
            // secure-settings write permission (0 means granted). Otherwise null is returned.
            if (Settings.Global.getString(contentResolver, "picture_backlight") != null
               && context.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == 0) {
               int backlight = Settings.Global.getInt(contentResolver, "picture_backlight", 50);
               // The bounds 0 and 100 match the clamp in setBrightness.
               return new FocusRequest(backlight, 0, 100);
            }

            return null;
         default:
            return super.getBrightnessInfo();
      }
   }

   @Override
   public List getInputs() {
      switch(this.mode) {
         case 0:
            Object result;
            resolved: {
               List inputs = super.getInputs();
               // When the platform lists no inputs but the vendor TV app is installed, one
               // placeholder source is built. launchInput routes that source to the vendor activity.
               if (inputs.isEmpty()) {
                  if (this.isPackageInstalled("com.tcl.tv")) {
                     Context context = AppContext.context;
                     if (context != null) {
                        String label = HttpUtils.getResourceString(context, R.string.i18n_tcladapter_001);
                        result = AppContext.listOf(new InputSource("tcl-input://", label, "", false));
                        break resolved;
                     }

                     Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                     result = null;
                     break resolved;
                  }

                  // The platform list is empty and the vendor package is absent, so the shared
                  // empty list is returned.
                  result = LayerTheme.EMPTY;
               } else {
                  result = inputs;
               }
            }

            return (List)result;
         default:
            return super.getInputs();
      }
   }

   @Override
   public boolean isExcludedInput(TvInputInfo info) {
      switch(this.mode) {
         case 1:
            // Only on these two model strings is an input whose id ends in "/HW8" hidden. Every
            // other input, and every input on other models, is kept.
            if (SetUtilsKt.setOf(new String[]{"MiTV_MFTR0", "MiTV-MFTR0"}).contains(Build.MODEL)) {
               String id = info.getId();
               Integer port = parseHwSuffix(id);
               if (port != null && port == 8) {
                  return true;
               }
            }

            return false;
         default:
            return super.isExcludedInput(info);
      }
   }

   @Override
   public String buildInputUri(TvInputInfo info) {
      String uri = null;
      switch(this.mode) {
         case 1:
            Integer port;
            // If the player package is missing, or the id has no "/HW" number, the superclass URI
            // is used.
            if (this.isPackageInstalled("com.xiaomi.mitv.tvplayer")) {
               String id = info.getId();
               port = parseHwSuffix(id);
               if (port != null) {
                  // The hardware number is offset by 18, so "/HW5" gives 23. launchInput sends the
                  // number after "xiaomi-input:" as the "input" extra.
                  uri = HttpUtils.appendInt(port + 18, "xiaomi-input:");
               }
            }

            String result = uri;
            if (uri == null) {
               result = super.buildInputUri(info);
            }

            return result;
         default:
            return super.buildInputUri(info);
      }
   }

   // Number after a trailing "/HW" in a TV input id, or null if there is none.
   public static Integer parseHwSuffix(String id) {
      // The pattern is anchored at the end, so "x/HW12" gives 12, while "x/HW12/y" and "x/HWa"
      // give null.
      Pattern pattern = Pattern.compile("/HW(\\d+)$");
      Matcher matcher = pattern.matcher(id);
      RegexMatch match = MediaUtils.findMatch(matcher, 0, id);
      if (match != null) {
         String digits = (String) ((MatchGroups) match.groupValues()).get(1);
         if (digits != null) {
            return NumberUtils.toIntOrNull(digits);
         }
      }

      return null;
   }
}
