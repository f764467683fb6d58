package com.fenvevio.tvhome;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener. Once the user grants it notification access, the control
 * center may read the active media sessions, and the system binds it again (reviving the app's
 * process) after the process is stopped.
 */
public final class RevivalListener extends NotificationListenerService {
}
