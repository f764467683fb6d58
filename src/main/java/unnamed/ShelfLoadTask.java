package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.util.Log;
import android.widget.ImageView;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ShelfLoadTask implements Runnable {
    public final byte mode;
    public final Object payload;
    public final HomeActivity activity;
    public final long requestId;
    public final String key;
    // Only for mode 3: the shelf generation and the card index the load is for.
    public long generation;
    public int index;

    public ShelfLoadTask(Bitmap payload, HomeActivity activity, long requestId, String key) {
        this.mode = 0;
        this.payload = payload;
        this.activity = activity;
        this.requestId = requestId;
        this.key = key;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Bitmap bitmap = (Bitmap) this.payload;
                HomeActivity homeActivity = this.activity;
                long requestId = this.requestId;
                String key = this.key;
                Bitmap blurred = HomeHelpers.blurThumbnail(bitmap);
                homeActivity.handler.post(new ShelfLoadTask(homeActivity, requestId, key, blurred));
                break;
            }
            case 1: {
                HomeActivity activity = this.activity;
                long requestId = this.requestId;
                String key = this.key;
                Bitmap blurred = (Bitmap) this.payload;
                boolean current = activity.lock.isCurrent(requestId);
                // The job is done: its token goes back so the next frost refresh can run.
                activity.lock.release(requestId);
                if (current && !activity.isDestroyed() && activity.resumed && !activity.shelfVisible) {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        StringUtils.throwIfUninitialized("prefs");
                        throw null;
                    }
                    if (prefs.getBackground().equals(key)) {
                        ImageView imageView = activity.frost;
                        if (imageView == null) {
                            StringUtils.throwIfUninitialized("frost");
                            throw null;
                        }
                        imageView.setImageBitmap(blurred);
                        GlassDrawable glass = activity.scrollGlass;
                        if (glass == null) {
                            StringUtils.throwIfUninitialized("scrollGlass");
                            throw null;
                        }
                        glass.image = blurred;
                        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                        glass.shader = new BitmapShader(blurred, tileMode, tileMode);
                        BlurEffect effect = glass.blur;
                        if (effect != null) {
                            effect.applyBitmap(blurred);
                        }
                        glass.invalidateSelf();
                    }
                }
                break;
            }
            case 3: {
                // One shelf card: its cover and the dock images behind it, applied on the UI thread
                // only if the shelf still shows the same load.
                ShelfItem item = (ShelfItem) this.payload;
                HomeActivity homeActivity = this.activity;
                Bitmap cover = ShelfRepository.loadCover(homeActivity, item.cover);
                DockImages images = cover != null ? homeActivity.renderDock(cover) : null;
                homeActivity.handler.post(new ThumbnailApplyTask(this.generation, homeActivity, this.requestId, this.key, cover, images, this.index));
                break;
            }
            default: {
                String key = this.key;
                CustomSource custom = (CustomSource) this.payload;
                HomeActivity homeActivity = this.activity;
                long requestId = this.requestId;
                List list;
                resolve: {
                    if (ShelfRepository.resolveSourceKind(key, custom) == ColorSource.CUSTOM) {
                        String url = StringUtils2.normalize(custom.url).toString();
                        String cacheKey = "custom\u0000" + key + "\u0000" + url;
                        list = ShelfRepository.getCachedList(cacheKey, key);
                        if (list != null) {
                            break resolve;
                        }
                        try {
                            list = ShelfRepository.parseItems(url);
                        } catch (Exception e) {
                            Log.w("Shelf", "custom " + key + " failed", e);
                            list = null;
                        }
                        if (list != null && !list.isEmpty()) {
                            Context context = AppContext.context;
                            if (context == null) {
                                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                                return;
                            }
                            ShelfRepository.putCachedList(cacheKey, key, context.getResources().getString(R.string.shelf_custom_source), list);
                            break resolve;
                        }
                    }
                    // A custom source that yields nothing falls back to the built-in source with the same id.
                    FetchSource source = (FetchSource) ShelfRepository.buildSourceOptions().get(key);
                    if (source != null) {
                        list = ShelfRepository.getCachedList(key, key);
                        if (list == null) {
                            List items = CollectionsKt.emptyList();
                            try {
                                items = (List) source.fetch.invoke();
                            } catch (Exception e) {
                                Log.w("Shelf", key + " failed", e);
                            }
                            if (!items.isEmpty()) {
                                ShelfRepository.putCachedList(key, key, source.name, items);
                            }
                            list = items;
                        }
                    } else {
                        list = CollectionsKt.emptyList();
                    }
                }
                ShelfItem first = (ShelfItem) CollectionsKt.firstOrNull(list);
                Bitmap cover = first != null ? ShelfRepository.loadCover(homeActivity, first.cover) : null;
                DockImages finderLocation = cover != null ? homeActivity.renderDock(cover) : null;
                homeActivity.handler.post(new ShelfUpdateRunnable(requestId, homeActivity, key, cover, finderLocation, list));
                break;
            }
        }
    }

    public ShelfLoadTask(HomeActivity activity, long requestId, String key, Bitmap payload) {
        this.mode = 1;
        this.activity = activity;
        this.requestId = requestId;
        this.key = key;
        this.payload = payload;
    }

    public ShelfLoadTask(HomeActivity activity, ShelfItem payload, long generation, long requestId, String key, int index) {
        this.mode = 3;
        this.activity = activity;
        this.payload = payload;
        this.generation = generation;
        this.requestId = requestId;
        this.key = key;
        this.index = index;
    }

    public ShelfLoadTask(String key, CustomSource payload, HomeActivity activity, long requestId) {
        this.mode = 2;
        this.key = key;
        this.payload = payload;
        this.activity = activity;
        this.requestId = requestId;
    }
}
