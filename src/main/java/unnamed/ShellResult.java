/*
 * Holds the outcome of an ADB shell command: a response, a failure reason, either of which may be
 * null. Equality compares the responses with StringUtils.nullSafeEquals and the failure reasons by
 * reference.
 */
package unnamed;

import dadb.AdbShellResponse;

public final class ShellResult {
    public final AdbShellResponse response;
    public final FailureReason failure;

    // Bit 0 of the mask drops the response, bit 1 drops the failure.
    public ShellResult(AdbShellResponse adbShellResponse, FailureReason failureReason, int mask) {
        // For example, mask 3 stores both fields as null and mask 0 keeps both arguments.
        adbShellResponse = (mask & 1) != 0 ? null : adbShellResponse;
        failureReason = (mask & 2) != 0 ? null : failureReason;
        this.response = adbShellResponse;
        this.failure = failureReason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShellResult)) {
            return false;
        }
        ShellResult that = (ShellResult) other;
        return StringUtils.nullSafeEquals(this.response, that.response) && this.failure == that.failure;
    }

    @Override
    public final int hashCode() {
        AdbShellResponse adbShellResponse = this.response;
        // A null field hashes as 0, so a result with both fields null hashes to 0.
        int hc = (adbShellResponse == null ? 0 : adbShellResponse.hashCode()) * 31;
        FailureReason failureReason = this.failure;
        return hc + (failureReason != null ? failureReason.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ShellResult(response=" + this.response + ", failure=" + this.failure + ")";
    }
}
