package unnamed;

/**
 * One app the update screen offers: its title, the GitHub repo of its releases, its package name,
 * and whether it is an optional companion app rather than the launcher itself.
 */
public final class PackageTarget {
    public final String title;
    public final String repo;
    public final String packageName;
    public final boolean optional;

    public PackageTarget(String title, String repo, String packageName, boolean optional) {
        this.title = title;
        this.repo = repo;
        this.packageName = packageName;
        this.optional = optional;
    }
}
