/*
 * Builds the app switcher's suggestion list and hands it to AppSwitcherActivity, using one
 * Runnable class in two modes. Mode 0 gathers candidate package names and removes the packages
 * returned by GuardRegistry.blockedPackages. It takes those names from "dumpsys activity recents"
 * when adb is usable, and from the last 48 hours of usage events when that yields nothing.
 * HomeHelpers.pickSuggestedApps then makes the final choice. Mode 0 never writes the activity's
 * list itself; it posts a new loader in mode 1 through runOnUiThread, and any non-zero mode stores
 * that list in the activity and refreshes it.
 */
package unnamed;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;

import com.fenvevio.tvhome.AppSwitcherActivity;
import com.fenvevio.tvhome.HomeGuardService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

public final class AppSwitcherLoader implements Runnable {

    public final AppSwitcherActivity activity;
    /**
     * In mode 0 this is the full AppInfo list to choose from; in any other mode it is the finished
     * suggestion list to show.
     */
    public final List apps;
    /**
     * Selects the branch in run(): 0 computes suggestions, and any other value applies apps to the
     * activity.
     */
    public final byte mode;

    public AppSwitcherLoader(AppSwitcherActivity activity, List apps, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public final void run() {
        int index = 0;
        switch (mode) {
            default: {
                AppSwitcherActivity activity = this.activity;
                List apps = this.apps;
                // A finishing, destroyed or released activity is left untouched, so a result that
                // arrives after the switcher has closed is dropped.
                if (!activity.isFinishing() && !activity.isDestroyed() && !activity.released) {
                    activity.apps = apps;
                    // The selection goes back to the first entry because the new list may be
                    // shorter than the one the old index pointed into.
                    activity.selectedIndex = 0;
                    activity.refreshList();
                }
                return;
            }
            case 0: {
                AppSwitcherActivity activity = this.activity;
                List apps = this.apps;
                HomeGuardService service = HomeGuardService.instance;
                ArrayList packageNames = new ArrayList(CollectionUtils3.sizeOrDefault(apps));
                Iterator appIterator = apps.iterator();

                while (appIterator.hasNext()) {
                    packageNames.add(((AppInfo) appIterator.next()).packageName);
                }

                // Packages in this list are subtracted from both candidate sources below, so
                // neither dumpsys nor usage stats can bring them into the suggestions.
                List recent = GuardRegistry.blockedPackages(activity, packageNames);
                List recents = LayerTheme.EMPTY;
                if (new TvHomePrefs(activity).isAdbOk()) {
                    String dumpsys = LocalAdb.INSTANCE.shellOutput(activity, "dumpsys activity recents", 4000);
                    if (dumpsys != null) {
                        // Package names of the recent tasks, taken from the dumpsys output
                        MatchSequence matches = PatternMatcher.findAll(new PatternMatcher("A=(?:\\d+:)?([A-Za-z0-9._]+)"), dumpsys);
                        DispatchFunction groupValue = new DispatchFunction((byte) 19);
                        // The set conversion collapses a package that appears in several tasks and
                        // keeps first-seen order, so the dumpsys order reaches pickSuggestedApps
                        // together with the stored recent apps and the hidden packages.
                        recents = HomeHelpers.pickSuggestedApps(apps,
                                CollectionsKt.toList(CollectionsKt.toMutableSet(CollectionsKt.minus(
                                        SequencesKt.asIterable(new MappedSequence(matches, groupValue, (byte) 1)), recent))),
                                HomeHelpers.readRecentApps(activity), HomeHelpers.hiddenPackages(activity, apps));
                    }
                }

                // Usage stats are the fallback whenever this point is reached with an empty list:
                // adb not usable, no dumpsys output, or pickSuggestedApps choosing nothing.
                if (recents.isEmpty()) {
                    ArrayList localApps = new ArrayList();
                    Iterator localIterator = apps.iterator();

                    while (localIterator.hasNext()) {
                        Object element = localIterator.next();
                        AppInfo entry = (AppInfo) element;
                        // Only plain apps (no TV input, no folder) are looked up in usage stats.
                        if (entry.input == null && entry.tileSpec == null) {
                            localApps.add(element);
                        }
                    }

                    ArrayList localPkgs = new ArrayList(CollectionUtils3.sizeOrDefault(localApps));
                    int size = localApps.size();
                    while (index < size) {
                        Object element = localApps.get(index);
                        index++;
                        localPkgs.add(((AppInfo) element).packageName);
                    }

                    // Putting the names in a set turns the per-event membership test below into a
                    // hash lookup.
                    Set localSet = CollectionsKt.toSet(localPkgs);
                    Map usage = new HashMap();

                    // Any exception from the usage-stats query is swallowed and keeps the times
                    // gathered before it, possibly none, so the selection below may work from an
                    // empty map.
                    try {
                        UsageStatsManager usm = (UsageStatsManager) activity.getSystemService(UsageStatsManager.class);
                        long end = System.currentTimeMillis();
                        // The query window is the 172800000 ms, that is 48 hours, before now.
                        UsageEvents events = usm.queryEvents(end - 172800000L, end);
                        UsageEvents.Event event = new UsageEvents.Event();

                        while (events.hasNextEvent()) {
                            events.getNextEvent(event);
                            String pkg = event.getPackageName();
                            // Only foreground events (type 1,
                            // UsageEvents.Event.MOVE_TO_FOREGROUND) of the plain apps collected
                            // above are counted.
                            if (pkg != null && localSet.contains(pkg) && (event.getEventType() == 1 || event.getEventType() == 1)) {
                                Object previous = usage.get(pkg);
                                if (previous == null) {
                                    // Long.MIN_VALUE as the starting value lets the first
                                    // timestamp win in Math.max, and later events keep only the
                                    // latest time, e.g. 1000 then 900 leaves 1000.
                                    previous = Long.MIN_VALUE;
                                }

                                Long last = (Long) previous;
                                usage.put(pkg, Math.max(last, event.getTimeStamp()));
                            }
                        }
                    } catch (Exception e) {
                    }

                    // SortComparator mode 3 fixes the order of the package-to-time entries; only
                    // their keys go on as package names.
                    Iterable sorted = CollectionsKt.sortedWith(usage.entrySet(),
                            new SortComparator((byte) 3));
                    ArrayList recentPkgs = new ArrayList(CollectionUtils3.sizeOrDefault(sorted));
                    for (Map.Entry entry : (Iterable<Map.Entry>) sorted) {
                        recentPkgs.add((String) entry.getKey());
                    }

                    // This is the same selection as the dumpsys path, with blocked packages
                    // removed; map keys are already unique, so the set step finds no duplicates
                    // here.
                    recents = HomeHelpers.pickSuggestedApps(apps,
                            CollectionsKt.toList(CollectionsKt.toMutableSet(CollectionsKt.minus(recentPkgs, recent))),
                            HomeHelpers.readRecentApps(activity), HomeHelpers.hiddenPackages(activity, apps));
                }

                // The result is always delivered, even when empty, through a new loader in mode 1
                // running on the UI thread.
                activity.runOnUiThread(new AppSwitcherLoader(activity, recents, (byte) 1));
                return;
            }
        }
    }
}
