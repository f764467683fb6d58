/*
 * Performs a deferred check, selected by mode, of whether certain packages are installed, using
 * the service's PackageManager. Mode 0 checks one fixed package, and only on API 31 and higher;
 * below that it returns false. Every other mode returns true as soon as either of two fixed
 * packages is found. A lookup that throws is wrapped in ErrorResult and counts as not installed,
 * so each call yields a Boolean and no exception escapes.
 */
package unnamed;

import android.os.Build;

import com.fenvevio.tvhome.HomeGuardService;

import java.util.Iterator;
import java.util.List;

public final class PackageCheckTask implements DeferredAction2 {
    public final byte mode;

    public final HomeGuardService service;

    public PackageCheckTask(HomeGuardService service, byte mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        HomeGuardService service = this.service;
        boolean packageInstalled;
        switch (mode) {
            case 0:
                HomeGuardService service2 = HomeGuardService.instance;
                int sdkInt = Build.VERSION.SDK_INT;
                packageInstalled = false;
                if (sdkInt >= 31) {
                    Object packageInfo;
                    try {
                        // getPackageInfo throws NameNotFoundException for a missing package; the
                        // catch turns that into an ErrorResult, so absence reads as false.
                        packageInfo = service.getPackageManager().getPackageInfo("com.mitv.tvhome", 0);
                    } catch (Throwable th) {
                        packageInfo = new ErrorResult(th);
                    }
                    boolean isSuccess = !(packageInfo instanceof ErrorResult);
                    packageInstalled = isSuccess;
                }
                return packageInstalled;
            default:
                HomeGuardService guardService = HomeGuardService.instance;
                List source = ArrayUtil.asList(new String[]{"com.hisense.vidaaassistant", "com.jamdeo.tv.vod"});

                // True as soon as any one of the listed packages is installed.
                if (!source.isEmpty()) {
                    Iterator iterator = source.iterator();
                    do {
                        // Resets on every pass, so running out of packages without a hit leaves
                        // false.
                        packageInstalled = false;
                        if (!iterator.hasNext()) {
                            break;
                        }

                        String pkg = (String) iterator.next();
                        Object info;
                        try {
                            info = service.getPackageManager().getPackageInfo(pkg, 0);
                        } catch (Throwable th) {
                            info = new ErrorResult(th);
                        }
                        if (!(info instanceof ErrorResult)) {
                            packageInstalled = true;
                            break;
                        }
                    } while (true);
                } else {
                    packageInstalled = false;
                }
                return packageInstalled;
        }
    }
}
