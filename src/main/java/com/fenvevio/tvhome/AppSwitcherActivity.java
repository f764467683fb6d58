/*
 * Shows a full-screen row of cards for recent apps and lets the remote open or close them.
 * onCreate builds the view tree, sets the static card width and hands every launchable item to
 * AppSwitcherLoader on a single worker thread. refreshList turns apps into cards; each card's
 * CardFocus writes selectedIndex, and its CardClick calls open. onKeyDown reads apps and
 * selectedIndex to close the selected app. cardLayout must be set before refreshList runs, because
 * each card image is sized from it.
 */
package com.fenvevio.tvhome;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppInfo;
import unnamed.AppSwitcherLoader;
import unnamed.HomeHelpers;
import unnamed.LauncherModel;
import unnamed.LayerTheme;
import unnamed.ScreenshotStore;
import unnamed.TaskDispatcher2;
import unnamed.TileBitmap;

/**
 * The in-app recent-apps switcher (Recents key, a double Home press, Settings). AppSwitcherLoader
 * fills it on the worker; OK opens the selected app, Up or Delete closes it (TaskDispatcher2 kind
 * 1), and the screen finishes by itself once no card is left.
 */
public final class AppSwitcherActivity extends Activity {
    /** Width in pixels of one card, set when the screen is built. */
    public static int cardLayout;

    /**
     * The cards are built from this list. refreshList and the delete keys both index it with
     * selectedIndex, so it must match the row's children in order.
     */
    public List apps = LayerTheme.EMPTY;
    /**
     * CardFocus writes this. It can point past the end after the list shrinks, which is why
     * refreshList clamps it and onKeyDown checks it against the size.
     */
    public int selectedIndex;
    public boolean released;
    public boolean autoClosed;
    /**
     * With one thread, loader tasks run one after another and never overlap. onDestroy shuts it
     * down so no new task is accepted after the screen is gone.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public LauncherModel model;
    public LinearLayout row;
    public HorizontalScrollView scroller;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new LauncherModel(this);
        // The card width is 240 dp in pixels. For example, at a density of 2.0 it is 480 px, which
        // refreshList turns into a 480 × 270 image.
        cardLayout = HomeHelpers.dpToPx(this, 240);

        FrameLayout root = new FrameLayout(this);
        // This ARGB colour has alpha 0xE0, so the near-black backdrop is slightly see-through.
        root.setBackgroundColor(0xE0101014);
        TextView title = new TextView(this);
        title.setText(R.string.tvos_recents_title);
        title.setTextColor(-1);
        title.setTextSize(28f);
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT in these layout params.
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START);
        titleParams.setMargins(HomeHelpers.dpToPx(this, 48), HomeHelpers.dpToPx(this, 40), 0, 0);
        root.addView(title, titleParams);

        scroller = new HorizontalScrollView(this);
        scroller.setHorizontalScrollBarEnabled(false);
        // Clipping is turned off here and on the row so a focused card, scaled to 1.08, can draw
        // past its parent's bounds.
        scroller.setClipChildren(false);
        row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setClipChildren(false);
        int pad = HomeHelpers.dpToPx(this, 48);
        // The 24 dp of vertical padding leaves room for the focused card to grow upwards and
        // downwards.
        row.setPadding(pad, pad / 2, pad, pad / 2);
        scroller.addView(row, new FrameLayout.LayoutParams(-2, -2));
        root.addView(scroller, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER_VERTICAL));
        setContentView(root);

        // The loader works out the recent ones from all launchable apps on the worker.
        worker.execute(new AppSwitcherLoader(this, model.queryLauncherItems(), (byte) 0));
    }

    /** Rebuilds the cards from apps and focuses the one at selectedIndex. */
    public final void refreshList() {
        // Each call rebuilds every card from scratch, because the old listeners hold indexes into
        // the list as it was.
        row.removeAllViews();
        int size = apps.size();
        int gap = HomeHelpers.dpToPx(this, 24);
        for (int i = 0; i < size; i++) {
            AppInfo app = (AppInfo) apps.get(i);
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setFocusable(true);
            // The inner padding is a third of the 24 dp gap, which is 8 dp.
            card.setPadding(gap / 3, gap / 3, gap / 3, gap / 3);
            card.setBackground(HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(this, 12), 0x33FFFFFF));
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(cardImage(app));
            // The image is 16:9 with integer division, so a 480 px width gives 480 * 9 / 16 = 270
            // px.
            card.addView(image, new LinearLayout.LayoutParams(cardLayout, cardLayout * 9 / 16));
            TextView label = new TextView(this);
            label.setText(app.label);
            label.setTextColor(-1);
            label.setTextSize(18f);
            label.setSingleLine(true);
            label.setPadding(0, gap / 3, 0, 0);
            card.addView(label, new LinearLayout.LayoutParams(cardLayout, -2));
            card.setOnFocusChangeListener(new CardFocus(this, i));
            card.setOnClickListener(new CardClick(this, app));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMarginEnd(gap);
            row.addView(card, params);
        }
        if (size > 0) {
            // The selection is clamped to the last card. For example, if selectedIndex is 5 and
            // only 3 apps remain, card 2 takes focus.
            View selected = row.getChildAt(Math.min(selectedIndex, size - 1));
            // Posted, so a list that arrives before the window is attached takes focus once it is.
            selected.post(selected::requestFocus);
        }
    }

    /** The app's last screenshot when one is kept, else its home tile. */
    public final Bitmap cardImage(AppInfo app) {
        File shot = ScreenshotStore.getShotFile(this, app.packageName);
        // If no shot file exists, or decodeFile cannot read it and returns null, the card falls
        // back to the rendered home tile.
        if (shot.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(shot.getPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        TileBitmap tile = model.renderTile(app);
        return tile._bitmap;
    }

    public final void open(AppInfo app) {
        try {
            // The recent app is recorded and the screen finishes only after startActivity returns.
            // If the launch throws, neither happens, and a toast naming the app is shown instead.
            startActivity(model.createLaunchIntent(app));
            HomeHelpers.recordRecentApp(this, app.packageName);
            finish();
        } catch (Throwable e) {
            Toast.makeText(this, getString(R.string.i18n_homeactivity_005, app.label), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_FORWARD_DEL:
                // Closes the selected app; the list shrinks and the screen finishes when empty.
                if (selectedIndex < apps.size()) {
                    // The close is posted on the row, so it runs on the UI thread after this key
                    // event has been handled.
                    row.post(new TaskDispatcher2(this, apps.get(selectedIndex), (byte) 1));
                }
                return true;
            // The Recents key closes the switcher again, so the same key toggles it.
            case KeyEvent.KEYCODE_APP_SWITCH:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onDestroy() {
        released = true;
        // shutdown lets a task already queued finish but accepts no new ones.
        worker.shutdown();
        super.onDestroy();
    }

    /** Follows the focused card: it becomes the selection and grows a little. */
    public static final class CardFocus implements View.OnFocusChangeListener {
        public final AppSwitcherActivity activity;
        public final int index;

        public CardFocus(AppSwitcherActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            // Only gaining focus changes the selection, so the last focused card stays selected
            // when focus leaves the row.
            if (hasFocus) {
                activity.selectedIndex = index;
            }
            float scale = hasFocus ? 1.08f : 1f;
            view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
        }
    }

    /**
     * The listener keeps the AppInfo itself rather than an index, so a click opens the app this
     * card was built for even if selectedIndex has moved.
     */
    public static final class CardClick implements View.OnClickListener {
        public final AppSwitcherActivity activity;
        public final AppInfo app;

        public CardClick(AppSwitcherActivity activity, AppInfo app) {
            this.activity = activity;
            this.app = app;
        }

        @Override
        public final void onClick(View view) {
            activity.open(app);
        }
    }
}
