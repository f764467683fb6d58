package unnamed;

/**
 * A launch made away from the home screen (another screen of this app) that should still bounce
 * its tile when home comes back: HomeActivity.onResume takes it once when it has no ticket of its
 * own.
 */
public final class HomeUtil {
    public static LaunchRecord pendingTicket;
}
