/*
 * One receiver class serves three broadcast kinds, picked by the mode byte fixed at construction:
 * 0 handles Home-key intents, 1 screen on and off, and any other value user unlock. The handlers
 * read and update timing fields on the shared HomeGuardService and then post or cancel its tasks,
 * schedule a home check, or ask it to bring the home screen back.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.fenvevio.tvhome.HomeGuardService;

/**
 * 默认桌面守护服务广播接收器，继承自BroadcastReceiver。
 * 该接收器通过 `mode` 参数决定处理不同类型的广播事件。
 * 目的是处理如 Home 键事件、屏幕状态的变化以及用户解锁等事件。
 */
public final class HomeGuardReceiver extends BroadcastReceiver {

    public final byte mode;
    public final HomeGuardService service;

    public HomeGuardReceiver(HomeGuardService service, byte mode) {
        this.mode = mode;
        this.service = service;
    }

    /**
     * 当收到广播时执行的具体逻辑。
     * @param context 广播的上下文。
     * @param intent 包含广播信息的意图对象。
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                handleHomeKey(intent);
                break;
            case 1:
                handleScreenEvent(intent);
                break;
            default:
                handleUnlock();
        }
    }

    /**
     * 处理 Home 键事件。当用户按下 Home 键时执行。
     * 距上次提示过近时忽略，否则根据前台应用延迟执行空闲任务或把桌面带回前台。
     * @param intent 包含广播信息的意图对象。
     */
    private void handleHomeKey(Intent intent) {
        if (!StringUtils.areEqual(intent.getStringExtra("reason"), "homekey")) return;
        long now = SystemClock.uptimeMillis();
        HomeGuardService service = this.service;

        // 距上次提示不足 1500 毫秒则忽略
        if (now - service.lastPromptTime < 1500L) return;

        // 满足条件时更新最后启动时间
        if ((Boolean) service.lazyHomeInfo.get()) {
            // Takes a fresh timestamp; lastStartTime is set only if home is in front or the last
            // return was at most 1000 ms ago, e.g. return at 5000 and press at 5800 gives 800,
            // which counts.
            long pressTime = SystemClock.uptimeMillis();
            if (HomeGuardService.homeInFront || (pressTime - service.lastReturnTime) <= 1000L) {
                service.lastStartTime = pressTime;
            }
        }

        // 确定当前前台的 Activity 组件 ID
        String currentId = service.currentComponent != null ? (String) service.currentComponent.first : null;

        if (currentId != null && !service.stockHomes.containsKey(currentId)) {
            // 前台应用已知且不在系统桌面列表中，延迟执行空闲任务
            service.lastEventTime = service.eventCount;
            service.lastBootTime = SystemClock.uptimeMillis();
            // Removing the pending idle task before posting keeps at most one queued, so repeated
            // presses restart the delay instead of stacking runs.
            service.handler.removeCallbacks(service.idleTask);
            // The delay is 150 ms while eventPending is set, otherwise 1500 ms.
            service.handler.postDelayed(service.idleTask, HomeGuardService.eventPending ? 150L : 1500L);
        } else if (SystemClock.uptimeMillis() - service.lastReturnTime >= 1000L) {
            // 距上次返回已超过 1000 毫秒，把桌面带回前台
            String reason = currentId != null ? currentId : "nothing seen yet";
            // Reached when the foreground is unknown or is in stockHomes.
            Log.i("TigrisGuard", "Home pressed with " + reason + " in front");
            service.bringBackIfNeeded("homekey");
        }
    }

    /**
     * 处理屏幕状态变化（亮屏/熄屏）事件。
     * 亮屏时重新计划检查任务，熄屏时取消相关任务。
     * @param intent 包含广播信息的意图对象。
     */
    private void handleScreenEvent(Intent intent) {
        // Any action other than ACTION_SCREEN_OFF counts as screen on.
        boolean screenOff = StringUtils.areEqual(intent.getAction(), Intent.ACTION_SCREEN_OFF);
        HomeGuardService service = this.service;
        // 更新当前服务的按键拦截状态以适应新的屏幕状态
        service.screenOff = screenOff;
        service.updateKeyFiltering(service.forceFilter);
        // Screen on schedules a fresh home check; screen off cancels a pending settleTask.
        if (!service.screenOff)
            service.scheduleHomeCheck("screen on");
        else
            service.handler.removeCallbacks(service.settleTask);
    }

    /**
     * 处理用户解锁事件。
     * 检查是否处于启动窗口，然后决定是否需要重新计划主屏检查。
     */
    private void handleUnlock() {
        HomeGuardService service = this.service;
        // These three steps run before the boot-window test, so they happen on every unlock.
        service.rebuildHomeMap();
        service.updateKeyFiltering(false);
        GuardRegistry.restoreGuards(service);

        // 超出开机时间窗口则不接管
        if (SystemClock.elapsedRealtime() >= 180000L) {
            Log.i("TigrisGuard", "user unlocked; not taking over Home (outside boot window)");
            return;
        }
        PowerManager powerManager = service.getSystemService(PowerManager.class);


        // 检查屏幕是否打开，确认事件是否有效
        if (powerManager == null || !powerManager.isInteractive()) {
            // 屏幕未打开，不执行计划检查
            Log.i("TigrisGuard", "user unlocked; not taking over Home (screen off)");
        } else {
            // 屏幕已打开，计划一个检查任务
            service.scheduleHomeCheck("user unlocked");
        }
    }
}
