package unnamed;

/**
 * Where the photo-frame idle delay came from. HomeActivity.scheduleFrameIdle switches on the
 * ordinal, so the order stays: the in-app preference, the lead before the system screensaver,
 * the lead before screen-off, and nothing scheduled.
 */
public enum ScheduleSource {
    IN_APP,
    VENDOR_LEAD,
    SCREEN_OFF_LEAD,
    NOT_SCHEDULED
}
