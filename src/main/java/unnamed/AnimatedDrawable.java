/*
 * Draws a rounded glass-style background for one child view of a panel, taking shaders, paints,
 * matrices and wallpaper state from the shared ControlCenter host each frame. onBoundsChange
 * rebuilds the size-dependent shape and gradients. draw then stacks layers: a base fill chosen
 * from the host's mode, a top highlight, a focus glow, a reveal glow near the host's reveal
 * centre, and gradient strokes. pressProgress and alphaLevel scale most of the alphas. In light
 * mode a single white overlay is drawn and draw returns early.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.fenvevio.tvhome.HomeActivity;

public final class AnimatedDrawable extends Drawable {

    /**
     * Does double duty in draw: the local named fillPaint there is this paint, so draw restores
     * its shader, alpha and style at the end for the next frame.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Used only for the wallpaper-shader fill, so its shader and colour filter stay set between
     * frames.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    // RectF、Matrix 复用，避免 draw() 期间每帧 new
    public final RectF bounds = new RectF();
    /**
     * Filled by host.buildRelativeMatrix with the mapping for parent; inverseMatrix holds its
     * inverse.
     */
    public final Matrix drawMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    /**
     * Scratch local matrix reused in turn by the background, reveal and stroke steps; each step
     * rebuilds it from setScale before use.
     */
    public final Matrix matrix = new Matrix();

    public final ChoreographerAnimator glowA;
    public final ChoreographerAnimator glowB;

    /**
     * Source of the shared shaders, paints, matrices and mode flags read on every draw.
     */
    public final ControlCenter host;
    /**
     * The view whose position is mapped to place host-space shaders over this drawable.
     */
    public final ViewGroup parent;
    /**
     * Upper bound only; getCornerRadius caps it by the current size.
     */
    public final float cornerRadius;
    public final unnamed.Callback focusState;
    /**
     * In wallpaper mode the focus glow is drawn only while this is true; it starts true.
     */
    public boolean focused;
    /**
     * The size of host.blurTargets before this drawable was added, which is the index it takes in
     * that list.
     */
    public final int initialChildCount;
    public ItemStyle normalColors;
    public ItemStyle focusColors;

    /**
     * Read as a 0 to 1 blend in the alpha arithmetic below; for example, the no-wallpaper stroke
     * alpha 150 + 105 * progress reaches 255 at 1.
     */
    public float pressProgress;
    /**
     * Starts at 140. A positive value raises the light-mode overlay ceiling and enables the
     * blur-ready focus highlight.
     */
    public short alphaLevel;
    public LinearGradient borderGradient;
    public LinearGradient innerGradient;
    public RadialGradient glowShader;
    public GlassShape glowShape;
    public ItemStyle currentColors;
    public final Rect tempRect = new Rect();

    /**
     * Registers this drawable in host.blurTargets as it is built, so every instance joins that
     * shared list.
     */
    public AnimatedDrawable(ControlCenter host, ViewGroup parent, float cornerRadius, unnamed.Callback focusState){
        super();

        this.host = host;
        this.parent = parent;
        this.cornerRadius = cornerRadius;

        this.focusState = focusState;
        this.alphaLevel = 140;
        this.focused = true;
        this.normalColors = focusColors = ItemStyle.DEFAULT;

        initialChildCount = host.blurTargets.size();
        host.blurTargets.add(this); // 缓存为模糊对象

        glowA = new ChoreographerAnimator();
        glowB = new ChoreographerAnimator();

        currentColors = ItemStyle.DEFAULT;
    }

    /**
     * Caps the radius at half the shorter side so the rounded rectangle stays well formed; bounds
     * 100x40 with cornerRadius 30 give min(30, 20) = 20.
     */
    public float getCornerRadius(){
        float r = Math.min(getBounds().width()/2f,getBounds().height()/2f);
        return Math.min(cornerRadius,r);
    }

    /**
     * Builds a diagonal white gradient from the top-left corner to the bottom-right corner. It
     * returns early for empty bounds, leaving innerGradient as it was. Wallpaper mode uses fainter
     * middle colours than the other mode.
     */
    public void createInnerGradient(){
        if(getBounds().isEmpty()) return;

        int[] colors = host.wallpaperActive ? new int[] {
                0xFFFFFFFF,
                0x1EFFFFFF,
                0x12FFFFFF,
                0x78FFFFFF
        } : new int[] {
                0xFFFFFFFF,
                0x28FFFFFF,
                0x28FFFFFF,
                0xAAFFFFFF
        };

        // 2. 动态定义 Stops
        float[] stops = host.wallpaperActive ? new float[] {
                0.0f,  // 中心
                0.30f, // 呼吸带
                0.70f, // 过渡带
                1.0f   // 边缘
        } : new float[] {
                0.0f,  // 中心点
                0.35f, // 快速散开
                0.65f, // 彻底无影
                1.0f   // 边缘自然消失
        };

        // 3. 构建 Shader
        innerGradient = new LinearGradient(0f, 0f, getBounds().width(), getBounds().height(), colors, stops, Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Copies the integer bounds into the reused RectF; later insets change r, and the next
        // frame resets it here.
        RectF r = bounds; r.set(b);
        float rad = getCornerRadius();
        Shader revealShader = host.highlightGradient;

        ViewGroup group = host.panel;
        Paint blendPaint = host.blendPaint;
        Matrix mapMatrix = host.mapMatrix;
        HomeActivity activity = host.context;

        boolean darkMode = host.darkMode;

        // From here on, every fill except the wallpaper-shader fill goes through the stroke paint.
        Paint fillPaint = strokePaint;
        Matrix shaderMatrix = this.matrix;
        float progress = pressProgress;

        if(!darkMode){
            // 浅色模式：只叠加白色光效
            fillPaint.setShader(null);
            fillPaint.setStyle(Paint.Style.FILL);
            int baseAlpha = alphaLevel > 0 ? 255 : 70;
            int alpha = (int) HomeHelpers.lerp(34f, baseAlpha, progress);
            fillPaint.setColor(Color.argb(alpha, 255, 255, 255)); // 叠加白色光效

            // Light mode ends here, so none of the highlight, glow, reveal or stroke layers below
            // are drawn.
            canvas.drawRoundRect(r, rad, rad, fillPaint);
            return;
        }else {
            // 1. 深色模式：构造相对坐标系矩阵 (View局部 -> UIContainer) -> Shader 空间
            View view = parent;

            Matrix matrix = drawMatrix;
            host.buildRelativeMatrix(view, matrix);

            // If drawMatrix cannot be inverted, invert returns false and leaves inverseMatrix with
            // its previous value.
            matrix.invert(inverseMatrix);

            // 2. 绘制背景
            Shader bg = host.wallpaperShader;
            TintedBitmapRenderer blur = host.wallpaperRenderer;
            GlassShape shape = glowShape;

            // Checked in order: reduced transparency, then blur readiness, then the shared
            // renderer, then the wallpaper shader, and finally the plain fallback. Only the first
            // branch that matches draws the base.
            if(host.wallpaperActive && host.themeSettings.isReducedTransparency(activity)){
                // 壁纸模式：以纯色圆角矩形替代模糊
                fillPaint.setShader(null);
                // An opaque fill whose shade depends on normalColors.light.
                fillPaint.setColor(normalColors.light ? Color.rgb(240,242,247) : Color.rgb(20,20,24));
                canvas.drawRoundRect(r,rad,rad,fillPaint);
            }else if(host.wallpaperActive && host.blurReady){ // 壁纸模式：半透明色块代替模糊
                fillPaint.setShader(null);
                fillPaint.setColor(normalColors.color);
                Recipe m = DeviceGuard.shadowParams(normalColors);
                // The tint fades as progress rises. Example: progress 0.25 with tintAlpha 0.4
                // gives (0.75 * 0.4 * 255) = 76.
                fillPaint.setAlpha((int) ((1f - progress) * m.tintAlpha * 255f));
                canvas.drawRoundRect(r,rad,rad,fillPaint);
                // Highlight drawn only with a positive alphaLevel; progress 0.5 gives 0.5 * 0.42 *
                // 255 = 53.
                if(alphaLevel > 0 && progress > 0f){ // 焦点高亮
                    fillPaint.setColor(Color.WHITE);
                    fillPaint.setAlpha((int) (progress * 0.42f * 255f));
                    canvas.drawRoundRect(r,rad,rad,fillPaint);
                }
            }else if (host.wallpaperActive && blur != null && shape != null) {
                // 壁纸开启时使用共享的壁纸模糊
                ColorMatrixColorFilter filter = host.createColorFilter(alphaLevel,progress,normalColors);
                blur.draw(canvas, parent, shape, 255, filter,true);
            }else if (bg != null) {
                // 3. 矩阵修正：补偿背景缩放，执行 (View -> Root) -> (Bg -> Screen) 变换
                shaderMatrix.setScale(1f/ host.getBlurScale(), 1f/host.getBlurScale());
                shaderMatrix.postTranslate(host.wallpaperOffsetX,host.wallpaperOffsetY);
                shaderMatrix.postConcat(inverseMatrix);
                bg.setLocalMatrix(shaderMatrix);

                // 4. 填充背景
                Paint p = this.fillPaint;
                p.setShader(bg);
                p.setColorFilter(host.createColorFilter(alphaLevel,progress,normalColors));
                canvas.drawRoundRect(r, rad, rad, p);
            } else {

                // 无壁纸时的降级填充
                int c = (int)(90 + (alphaLevel * progress));
                fillPaint.setColor(Color.argb(c > 255?255:c,48,52,58));

                canvas.drawRoundRect(r,rad,rad,fillPaint);

            }
        }

        // 5. 绘制前景装饰：顶部高光渐变
        fillPaint.setColor(Color.WHITE);
        fillPaint.setShader(borderGradient);
        fillPaint.setAlpha((int) (host.wallpaperActive ? 40f * progress + 55f : 145f * progress + 110f));
        canvas.drawRoundRect(r, rad, rad, fillPaint);

        // 焦点光晕
        if (pressProgress > 0f && (!host.wallpaperActive || focused)) {
            fillPaint.setShader(glowShader);
            fillPaint.setAlpha((int) ((host.wallpaperActive ? 65 : 255) * pressProgress));
            canvas.drawRoundRect(r, rad, rad, fillPaint);
        }

        // 判断是否处于展开光效的范围内
        boolean revealed = false;

        // Tests whether the view lies within 2.2 reveal radii of the reveal centre, measured in
        // panel coordinates.
        if(host.revealProgress > 0){
            ViewGroup panel = group;
            View child = parent;

            // 获取自己相对于 Panel 的坐标系
            Rect tempRect = this.tempRect;
            tempRect.set(0, 0, child.getWidth(), child.getHeight());

            try {
                // Throws IllegalArgumentException when parent is not a descendant of the panel;
                // the catch then treats the view as revealed.
                panel.offsetDescendantRectToMyCoords(child, tempRect);

                // 矩形到展开中心的距离检测
                float range = host.revealStartRadius * 2.2f;

                // Gives the distance from the reveal centre to the nearest edge of the rectangle,
                // or 0 when the centre is inside. With radius 100 the range is 220; a rect with
                // left 300 and centre X 100 gives dx 200, dy 0, and 40000 < 48400, so the view is
                // revealed.
                float dx = Math.max(tempRect.left - host.revealStartX, Math.max(0, host.revealStartX - tempRect.right));
                float dy = Math.max(tempRect.top - host.revealStartY, Math.max(0, host.revealStartY - tempRect.bottom));

                if (dx * dx + dy * dy < range * range) {
                    revealed = true;
                }

            } catch (IllegalArgumentException ignored) {
                // 无法换算坐标时按已覆盖处理
                revealed = true;
            }
        }

        if(revealed){
            // 构建 Matrix：PanelSpace -> RootSpace -> MyViewSpace
            Matrix panelToRoot = mapMatrix;
            // mapMatrix holds the panel-to-root mapping, and the stroke step later reuses it
            // without rebuilding it.
            host.buildRelativeMatrix(group, panelToRoot);

            float effectiveRadius = host.revealStartRadius;

            // 从全局中心点开始扩散
            shaderMatrix.setScale(effectiveRadius, effectiveRadius);
            shaderMatrix.postTranslate(host.revealStartX, host.revealStartY);
            shaderMatrix.postConcat(panelToRoot);
            shaderMatrix.postConcat(inverseMatrix);

            revealShader.setLocalMatrix(shaderMatrix);

            blendPaint.setShader(revealShader);
            // The alpha scales with revealProgress, from 45 at most with wallpaper and from 255 at
            // most without.
            blendPaint.setAlpha((int) ((host.wallpaperActive ? 45 : 255) * host.revealProgress));
            canvas.drawRoundRect(r, rad, rad, blendPaint);
        }

        LinearGradient gradient = innerGradient; // 内部渐变
        strokePaint.setStyle(Paint.Style.STROKE);
        float alpha;
        // The width grows from 1 dp to 1.6 dp as progress goes from 0 to 1.
        strokePaint.setStrokeWidth(HomeHelpers.dpToPx(activity, 1.0f + 0.6f * progress));
        // Alpha ranges: without wallpaper 150 to 255; with wallpaper 110 to 200 unless
        // normalColors.bright, in which case 50 to 130.
        if(!host.wallpaperActive) alpha = (int) (150 + (105 * progress));
        else {
            if(!normalColors.bright) alpha = (int) (110 + 90 * progress);
            else alpha = (int) (50 + 80 * progress);
        }
        strokePaint.setAlpha((int) alpha);

        strokePaint.setShader(gradient);

        // 局部扩散边框描边
        if(revealed && gradient != null){
            // Quantises revealProgress into 17 levels; the host caches one radial shader per level
            // and creates it on first use. At 0.5 the level is 8, giving a centre alpha of 8 * 230
            // / 16 = 115.
            int level = MathUtils.coerceIn(AppContext.roundToInt(host.revealProgress * 16f), 0, 16);
            Shader[] shaders = host.shaders;
            Shader sh = shaders[level];
            if(sh == null){
                sh = shaders[level] = new RadialGradient(0, 0, 1f, new int[]{Color.argb((int) (level * 230 / 16f), 255, 255, 255), Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            }

            // Uses the same 2.2-radius reach as the reveal test, so the brightened ring covers the
            // views judged revealed.
            float cameraZoom = host.revealStartRadius * 2.2f;

            // 将着色器从中心(0,0)拉出，覆盖到 UI 中心
            shaderMatrix.setScale(cameraZoom, cameraZoom);
            shaderMatrix.postTranslate(host.revealStartX, host.revealStartY);

            shaderMatrix.postConcat(mapMatrix);
            shaderMatrix.postConcat(inverseMatrix);
            sh.setLocalMatrix(shaderMatrix);

            // ADD brightens the inner gradient near the reveal centre. A new ComposeShader is
            // built on each draw where this branch runs.
            strokePaint.setShader(new ComposeShader(gradient, sh, PorterDuff.Mode.ADD));
        }

        // 描边向内收半个线宽
        float centerOffset = strokePaint.getStrokeWidth() / 2;
        r.inset(centerOffset,centerOffset);
        canvas.drawRoundRect(r, rad, rad, strokePaint);

        // 壁纸模式下的内圈细边
        if (host.wallpaperActive) {
            float glowSize = HomeHelpers.dpToPx(activity,1.5f);
            r.inset(glowSize,glowSize);
            strokePaint.setStrokeWidth(HomeHelpers.dpToPx(activity,0.5f));
            alpha = 70 * DeviceGuard.shadowParams(normalColors).edgeStrength;
            strokePaint.setAlpha((int) alpha);
            float sr = rad - glowSize;
            canvas.drawRoundRect(r, sr < 0 ? 0 : sr, sr < 0 ? 0 : sr, strokePaint);
        }

        // Restores the paint because it serves as the fill paint at the top of the next draw.
        strokePaint.setShader(null);
        strokePaint.setAlpha(255);
        strokePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setAlpha(int alpha) {
        // 透明度在 View 层面处理，此处留空
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    /**
     * Always translucent, because every branch draws with partial alpha or rounded corners.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(Outline outline) {
        // Uses the same capped radius as draw, so the outline matches the drawn shape.
        outline.setRoundRect(getBounds(), getCornerRadius());
    }

    /**
     * Drawable.setBounds stores the new bounds before calling this, so getCornerRadius inside
     * reads the new size. Zero or negative sizes keep the previous shapes and gradients.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        // 尺寸变化时重新生成形状与渐变
        float w = bounds.width();
        float h = bounds.height();
        if (w <= 0 || h <= 0) return;
        float r = getCornerRadius(); // 圆角半径
        glowShape = new GlassShape(w, h, r, true);

        // A vertical white highlight at alpha 70 that fades to clear by 55% of the height.
        borderGradient = new LinearGradient(0,0,0,h, new int[]{Color.argb(70, 255, 255, 255), Color.argb(0, 255, 255, 255)}, new float[]{0f, 0.55f}, Shader.TileMode.CLAMP);

        createInnerGradient();

        // A 200x100 drawable gets a glow centred at (60, 10) with radius 190.
        float radius = Math.max(w,h) * 0.95f;

        glowShader = new RadialGradient(w * 0.3f, h * 0.1f, radius, new int[]{Color.argb(120, 255, 255, 255), Color.argb(0, 255, 255, 255)}, null, Shader.TileMode.CLAMP);
    }
}
