package unnamed;

import android.content.Context;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * The "download default intro" row's download. Kind 0 runs on its own thread and downloads the
 * asset; kind 1 then runs on the UI thread, ends the download mark and rebuilds the intro page so
 * its rows show whether the asset is there.
 */
public final class AssetDownload implements Runnable {
    public final SettingsActivity activity;
    public final Context context;
    public final AssetSource asset;
    public final byte kind;

    public AssetDownload(SettingsActivity activity, Context context, AssetSource asset, byte kind) {
        this.activity = activity;
        this.context = context;
        this.asset = asset;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            AssetKind.DEFAULT.install(this.context, this.asset);
            this.activity.runOnUiThread(new AssetDownload(this.activity, this.context, this.asset, (byte) 1));
            return;
        }
        SettingsActivity activity = this.activity;
        activity.downloadingAssets.remove(this.asset.id);
        if (!activity.isFinishing() && !activity.isDestroyed() && activity.page == HomeMode.INTRO) {
            activity.showPage(activity.page, activity.clickedIndex);
        }
    }
}
