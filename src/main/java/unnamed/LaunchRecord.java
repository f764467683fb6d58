/*
 * An immutable value holding a package, an uptime in milliseconds and a left-home flag, with
 * equality and hash over all three.
 */
package unnamed;

public final class LaunchRecord {
    public final String pkg;
    public final long atUptimeMs;
    public final boolean leftHome;

    public LaunchRecord(long atUptimeMs, String pkg, boolean leftHome) {
        this.pkg = pkg;
        this.atUptimeMs = atUptimeMs;
        this.leftHome = leftHome;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LaunchRecord)) return false;
        LaunchRecord other = (LaunchRecord) obj;
        return pkg.equals(other.pkg)
                && atUptimeMs == other.atUptimeMs
                && leftHome == other.leftHome;
    }

    @Override
    public int hashCode() {
        // The hash is (pkg.hashCode()*31 + Long.hashCode)*31 + Boolean.hashCode, which is
        // consistent with equals. A null pkg makes both throw.
        int pkgHash = pkg.hashCode() * 31;
        int timeHash = (Long.hashCode(atUptimeMs) + pkgHash) * 31;
        return Boolean.hashCode(leftHome) + timeHash;
    }

    @Override
    public String toString() {
        return "Launch(pkg=" + pkg + ", atUptimeMs=" + atUptimeMs + ", leftHome=" + leftHome + ")";
    }
}
