/*
 * Records each module name once and appends each new name to a comma-separated list that starts
 * with the common module.
 */
package unnamed;

import java.util.HashSet;

public abstract class ModuleRegistry {
    public static final HashSet registeredModules = new HashSet<>();
    public static String moduleList = "media3.common";

    public static synchronized void register(String moduleName) {
        if (registeredModules.add(moduleName)) {
            moduleList += ", " + moduleName;
        }
    }
}
