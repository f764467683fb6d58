package unnamed;

import android.content.pm.PackageInstaller;

/**
 * API 31+ install session settings, kept apart so older devices never load these calls.
 */
public final class SessionParamsHelper {
    /** Lets an update of an app this one installed go through without asking the user. */
    public static void configureForApi31(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }
}
