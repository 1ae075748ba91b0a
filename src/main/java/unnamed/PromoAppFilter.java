/*
 * Drops promoted apps that are already installed, matching by package name, and edits the passed
 * list in place.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PromoAppFilter {
    /**
     * Removes from apps every app whose package is among installedApps.
     */
    public static void filterInstalled(ArrayList<PromoApp> apps, Context context, List<ApplicationInfo> installedApps) {
        // The names go into a set first, so each removeIf check is one lookup instead of a scan of
        // installedApps. Duplicate packages collapse into one entry.
        Set<String> installed = new HashSet<>();
        for (ApplicationInfo info : installedApps) {
            installed.add(info.packageName);
        }
        apps.removeIf(app -> installed.contains(app.getPackageName()));
    }
}
