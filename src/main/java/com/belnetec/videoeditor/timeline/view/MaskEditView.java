/*
 * Draws an editing overlay for a masked effect and writes each edit back into the effect's
 * EffectParameters. The overlay can show a radial circle, an ellipse, a rectangle, a linear line
 * or mirror lines. setSize supplies the view size and builds the paths, and onSizeChanged uses it
 * to derive zoom, the visible content origin and the starting radii, so setSize has to run before
 * layout and before the first draw. The first drawMask seeds center, rotation and outer scale from
 * the parameters. onTouch sends each event to the scale/rotate detector and to handleTouch: one
 * finger moves the center or, after checkHit finds a nearby handle, resizes radius or falloff
 * scale. Two fingers build a temporary rotationOffset and pinchScale that are folded into rotation
 * and the radii when the gesture ends. Every change goes through notifyChanged, which rebuilds
 * bounds, calls applyToOptions and reports to the EffectValueListener.
 */
package com.belnetec.videoeditor.timeline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import andor.videoeditor.maker.videomix.R;

import com.belnetec.activities.HostActivity;
import com.belnetec.util.AppInfo;
import com.belnetec.util.OptionsUtil;
import com.belnetec.util.ScaleRotateGestureDetector;
import com.belnetec.util.Vector2D;
import com.belnetec.videoeditor.timeline.effect3.AbstractMaskedEffect;
import com.belnetec.videoeditor.timeline.effect3.EffectParameters;

import java.util.ArrayList;

/**
 * Drawing is gated on visible and on the drawEnabled flag that this class reads from
 * TouchOverlayView. The outline is drawn from the effect copy's center and radii, while touch
 * edits update this view's own fields and then the shared parameter object.
 */
public class MaskEditView extends com.belnetec.videoeditor.view.TouchOverlayView {

    /**
     * Cast from the constructor's context, so the constructor throws ClassCastException for any
     * other context type. It is used for dp conversion and color lookup.
     */
    private HostActivity activity;
    private Paint strokePaint, fillPaint;
    /**
     * Pixel width for 3dp. The stroke uses 0.85 of it, and the center dot radius and the "+"
     * offset use 2.5 times it.
     */
    private float strokeWidth;
    private Path circlePath;
    private Paint circlePaint;
    private Path maskPath;
    /**
     * Set only by setSize, not from the w and h passed to onSizeChanged. Zoom, the origins and the
     * normalized coordinates all divide by these values.
     */
    private int viewWidth, viewHeight;
    /**
     * Committed angle in radians. Every geometry and drawing step adds rotationOffset, the angle
     * of a two-finger gesture still in progress.
     */
    private float rotation;
    /**
     * Radii in content units rather than view pixels. applyToOptions multiplies them by zoom
     * before storing them.
     */
    private float baseRadiusX, baseRadiusY;
    /**
     * Set to the smaller base radius at initialization and scaled with each committed pinch.
     * notifyChanged uses it for both axes of a radial mask.
     */
    private float maxRadius;
    /**
     * Canvas position of the mask center. It stays null until the first drawMask, and until then
     * handleTouch and the gesture listener ignore input.
     */
    private PointF center;
    /**
     * Center as fractions of viewWidth and viewHeight, the form written to the parameters. An
     * on-screen center maps to about 0.5, 0.5.
     */
    private PointF normalizedCenter;
    /**
     * Difference between center and the effect copy's center, captured at ACTION_DOWN. clampCenter
     * removes it before bounding and adds it back afterwards.
     */
    private float dragOffsetX, dragOffsetY;
    /**
     * Hit radius in pixels, set to scaledWidth/10 on the first draw. checkHit compares squared
     * distances against its square.
     */
    private int touchRadius;
    /**
     * lastTouch is the base for per-move deltas and is updated after each move. downTouch stays
     * fixed from ACTION_DOWN so handle drags measure total travel.
     */
    private PointF lastTouch, downTouch;
    /**
     * The four hit flags are reset and set by checkHit on ACTION_DOWN and read on each ACTION_MOVE
     * to choose between resizing and dragging.
     */
    private boolean hitCornerA = false;
    private boolean hitCornerB = false;
    private boolean hitHandleA = false;
    private boolean hitHandleB = false;
    private boolean initialized = false;
    private int handleRadius;
    /**
     * Outer extent baseRadiusY*scaleX captured at ACTION_DOWN. Handle drags compute the new scale
     * from this baseline plus total travel.
     */
    private float startRadius;
    private float rotationOffset = 0;
    /**
     * Placeholder until ACTION_DOWN stores the real pointer id.
     */
    private int activePointerId = 255;
    /**
     * ACTION_MOVE does nothing while this is false. A second pointer going down or up clears it,
     * so a pinch never also drags the shape.
     */
    private boolean  touching = false;
    /**
     * Chooses the accent color while a move is in progress and the disabled color otherwise.
     */
    private boolean active=false;
    private boolean visible=true;
    private EffectValueListener effectValueListener;
    /**
     * Outer falloff scale. It is replaced by the parameters' outer scale on the first draw and
     * changed by dragging handles A and B.
     */
    private float scaleX=1.2f;
    private float scaleY=1.2f;
    private ShapeTouchListener shapeTouchListener;
    private EffectParameters maskParams;
    private OptionsUtil.OptionsType maskType;

    /**
     * Given the same value as handleRadius, a quarter of the width passed to setSize.
     */
    private int  handleHeight;
    /**
     * Measured once from the first onSizeChanged minus padding. Later size changes keep the first
     * measurement.
     */
    private int contentWidth, contentHeight;
    /**
     * Rotated rectangle corners in the order topRight, topLeft, bottomLeft, bottomRight.
     * updateHandles rebuilds the list on every draw.
     */
    private ArrayList<Point>    rectPoints=new ArrayList<>();
    private AbstractMaskedEffect maskedEffect;
    /**
     * Scratch point reused for drag and gesture targets. clampCenter may overwrite its fields.
     */
    private PointF tempPoint = new PointF();
    /**
     * Center of the content in content units. The visible region is centered here.
     */
    private float originX = 0;
    private float originY = 0;
    /**
     * Both axes receive the same cover factor in onSizeChanged.
     */
    private float zoomX = 1f, zoomY = 1f;
    /**
     * Ensures the base radii and scale limits are derived from the parameters only on the first
     * onSizeChanged.
     */
    private boolean scaleInitialized = false;
    private ScaleRotateGestureDetector gestureDetector;
    /**
     * Live pinch multiplier. It is clamped on each update and reset to 1 once folded into the
     * radii.
     */
    private float pinchScale;
    /**
     * Starting values in dp. computeScaleLimits replaces them with ratios once layout runs.
     */
    private float minScale = AppInfo.dpToPx(25);
    private float maxScale = AppInfo.dpToPx(100);
    /**
     * onTouchStart is called on ACTION_DOWN and onTouchEnd on ACTION_UP. handleTouch calls both
     * without a null check, so a listener must be set before touches arrive after the first draw.
     */
    public interface ShapeTouchListener {
        void onTouchStart();
        void onTouchEnd();
    }

    /**
     * Fixed gap between the mask edge and the chevron handles, added to the scaled falloff
     * distance.
     */
    private static final int minDistancePx = AppInfo.dpToPx(10);

    /**
     * Midpoints of the left and right edges of the rotated rectangle. checkHit returns early until
     * updateHandles has set them.
     */
    private Point midPointA =null, midPointB=null;
    /**
     * Points past the top and bottom edge midpoints, pushed out along the rotated vertical axis.
     * Handle drags change scaleX.
     */
    private Point handleA=null, handleB=null;
    /**
     * View size expressed in content units (view size divided by zoom), which is the width and
     * height of the visible region.
     */
    private int scaledWidth, scaledHeight;
    /**
     * Cached area of the quad from setPointArray. isInsideMask compares triangle sums against it.
     */
    private float area;
    /**
     * Bounding quad for the center. While pointTopLeft is null, clampCenter falls back to the
     * visible rectangle.
     */
    private PointF pointTopLeft,pointTopRight,pointBottomLeft,pointBottomRight;

    /**
     * Keeps the effect's own parameter object, so every applyToOptions call writes into it
     * directly. activity is assigned before initPaints because dp conversion and colors need it.
     */
    public MaskEditView(Context context, AbstractMaskedEffect maskedEffect, OptionsUtil.OptionsType maskType) {
        super(context);
        this.maskedEffect = maskedEffect;
        this.maskParams = maskedEffect.getParams();

        activity = (HostActivity) context;
        // Makes sure onDraw runs even if the superclass turned drawing off.
        setWillNotDraw(false);
        // Routes this view's touches to onTouch, which feeds both the gesture detector and
        // handleTouch.
        setOnTouchListener(this);
        pinchScale = 1.0f;
        this.maskType = maskType;
        // Scale and rotate gesture detector

        gestureDetector=new ScaleRotateGestureDetector(context, new ScaleRotateGestureListener());

        initPaints();
    }

    /**
     * Left edge of the visible region in content units. With content 1000x1000, view 1080x1920 and
     * zoom 1.92, it is 500 - 540/1.92 = 218.75.
     */
    private float getXOrigin(){
        return  this.originX - viewWidth/2.0f/zoomX;
    }

    /**
     * Top edge of the visible region, found the same way as getXOrigin. In the example it is 500 -
     * 960/1.92 = 0.
     */
    private float getYOrigin(){
        return  this.originY - viewHeight/2.0f/zoomY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returns before any mask drawing when the overlay is hidden.
        super.onDraw(canvas);

        if(!visible)
            return;

        if (drawEnabled)
            drawMask(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses w and h only for the first content measurement. Zoom comes from viewWidth and
        // viewHeight set by setSize. Example: setSize(1080, 1920) with content 1000x1000 gives
        // zoomX 1.08 and zoomY 1.92.
        super.onSizeChanged(w, h, oldw, oldh);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding   = getPaddingTop() + getPaddingBottom();

        if (contentWidth == 0) {
            contentWidth  = w - horizontalPadding;
            contentHeight = h - verticalPadding;

        }

        zoomX = (float) viewWidth  / contentWidth;
        zoomY = (float) viewHeight / contentHeight;

        // Taking the larger ratio makes the content cover the view, so scaledWidth and
        // scaledHeight never exceed the content size. In the example zoom is 1.92, scaledWidth
        // (int)562.5 = 562 and scaledHeight 1000.
        float zoom = Math.max(zoomX, zoomY);   // cover screen
        zoomX = zoom;
        zoomY = zoom;

        scaledWidth  = (int) (viewWidth  / zoom);
        scaledHeight = (int) (viewHeight / zoom);
        originX = this.contentWidth / 2.0f;
        originY = this.contentHeight / 2.0f;
        // Runs once. Later size changes keep radii that the user may have edited.
        if (!scaleInitialized) {
            baseRadiusX=maskParams.getRadiusX();
            // A radius of zero or less in the parameters means a default size: a quarter of
            // scaledWidth for an ellipse, an eighth otherwise, multiplied by the magnitude if it
            // is negative. Example: -2 on an ellipse with scaledWidth 562 gives 140.5*2 = 281 for
            // both axes.
            if(this.baseRadiusX<=0){
                float baseScale=Math.abs(this.baseRadiusX);
                this.baseRadiusX=maskType==OptionsUtil.OptionsType.MASK_ELLIPSE?scaledWidth*1.0f/4:scaledWidth*1.0f/8;
                if(baseScale>0){
                    this.baseRadiusX*=baseScale;
                }
                this.baseRadiusY=baseRadiusX;
            } else {
                // Stored radii are in view pixels because applyToOptions multiplies by zoom, so
                // they are divided back into content units here.
                baseRadiusX = maskParams.getRadiusX() / zoomX;
                baseRadiusY = maskParams.getRadiusY() / zoomY;
            }

            computeScaleLimits();

            // A radial mask is a single circle, so the smaller axis limits it.
            maxRadius = (baseRadiusX > baseRadiusY) ? baseRadiusY : baseRadiusX;

            scaleInitialized = true;
        }
    }

    /**
     * Every event reaches both the scale/rotate detector and handleTouch, and the result is always
     * true because handleTouch always returns true.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scale and rotation go to the gesture detector
        gestureDetector.onTouchEvent(event);

        // Drag and resize handling
        return handleTouch(v, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Holds a rotation and pinch in progress in rotationOffset and pinchScale without touching the
     * committed values until onScaleRotateEnd.
     */
    private class ScaleRotateGestureListener extends
            ScaleRotateGestureDetector.SimpleOnScaleRotateListener

            implements ScaleRotateGestureDetector.OnScaleRotateListener {

        /**
         * Both vectors hold the detector's span (the vector between the fingers), not a focus
         * point. The angle between them is the gesture's rotation.
         */
        private Vector2D lastFocus = new Vector2D();
        private Vector2D currentFocus = new Vector2D();

        @Override
        public boolean onScaleRotate(ScaleRotateGestureDetector detector) {

            // Before the first draw there is no center to rotate around.
            if (center == null) return true;

            // Angle from the span at gesture start to the current span, so the offset is always
            // relative to the committed rotation.
            currentFocus.set(detector.getSpanX(), detector.getSpanY());

            // Rotation
            rotationOffset = Vector2D.getAngle(lastFocus, currentFocus);

            // Scale handling
            if (maskType != OptionsUtil.OptionsType.MASK_LINEAR) {
                // A linear mask rotates but keeps its size under a pinch.
                pinchScale *= detector.getScaleFactor();
            }

            // Keeps the pinched radius inside computeScaleLimits' range. With limits 0.5 and 8, a
            // factor of 9 becomes 8.
            pinchScale = clampScale(pinchScale);

            // Clamp center after pinch
            PointF clamped = clampCenter(new PointF(center.x, center.y));
            // Only normalizedCenter is refreshed here. center itself is reassigned in
            // onScaleRotateEnd.
            normalizedCenter = toNormalizedCenter(clamped.x, clamped.y);

            notifyChanged();
            invalidate();

            return true;
        }

        @Override
        public void onScaleRotateEnd(ScaleRotateGestureDetector detector) {
            super.onScaleRotateEnd(detector);

            if (center == null) return;

            // Commit rotation
            rotation += rotationOffset;
            // Copies center into the scratch point because clampCenter may modify its argument.
            tempPoint.x = center.x;
            tempPoint.y = center.y;
            center = clampCenter(tempPoint);
            normalizedCenter = toNormalizedCenter(center.x, center.y);
            // Resetting after adding to rotation keeps the angle from being counted twice by the
            // next geometry update.
            rotationOffset = 0;

            // Commit scale
            if (maskType != OptionsUtil.OptionsType.MASK_LINEAR) {

                // Folding the pinch into the radii and resetting it to 1 keeps each product
                // unchanged. Example: base 100 with pinch 2 becomes base 200 with pinch 1. The
                // limits are then recomputed against the new base: with scaledWidth 800 they
                // become 0.25 and 4.
                maxRadius *= pinchScale;
                baseRadiusX *= pinchScale;
                baseRadiusY *= pinchScale;
                pinchScale = 1.0f;
                computeScaleLimits();
            }

            notifyChanged();
            invalidate();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) { return true; }
        @Override
        public boolean onScaleRotateBegin(ScaleRotateGestureDetector detector) {
            // Records the starting span that onScaleRotate measures the rotation angle against.
            lastFocus.set(detector.getSpanX(), detector.getSpanY());
            return true;
        }
    }

    public void setEffectValueChangeListener(EffectValueListener listener) {
        this.effectValueListener = listener;
    }

    /**
     * Reads coordinate pairs at indices 0-1, 2-3, 6-7 and 10-11 as top-left, top-right,
     * bottom-right and bottom-left, so the array needs at least 12 entries. Pairs 4-5 and 8-9 are
     * not read. The corners must be in boundary order for quadArea and the inside test.
     */
    public void setPointArray(float[] pointArray){
        pointTopLeft = new PointF(pointArray[0], pointArray[1]);
        pointTopRight = new PointF(pointArray[2], pointArray[3]);

        pointBottomRight = new PointF(pointArray[6], pointArray[7]);
        pointBottomLeft = new PointF(pointArray[10], pointArray[11]);

        area = quadArea(pointTopLeft, pointTopRight, pointBottomRight, pointBottomLeft);
    }

    public void setShapeTouchListener(ShapeTouchListener spotTouchListener) {
        this.shapeTouchListener = spotTouchListener;
    }

    /**
     * Rotated corners in the same order as rectPoints, built from the view's own center and
     * current radii. Mirror drawing reads its top and bottom edges.
     */
    private ArrayList<Point> boundsPoints= new ArrayList<>();
    private void updateBoundsPoints( float width, float height){
        // Before the first draw there is no center, so the list keeps its previous contents.
        if(center==null)return;

        boundsPoints.clear();
        Point origin = new Point((int) center.x, (int) center.y);
        Point topRight = new Point((int) (origin.x+width), (int) (origin.y-height));
        Point topLeft = new Point((int) (origin.x-width), (int) (origin.y-height));
        Point bottomLeft = new Point((int) (origin.x-width), (int) (origin.y+height));
        Point bottomRight = new Point((int) (origin.x+width), (int) (origin.y+height));


        boundsPoints.add(topRight);
        boundsPoints.add(topLeft);
        boundsPoints.add(bottomLeft);
        boundsPoints.add(bottomRight);
        // Rotates each corner about the integer-truncated center by the committed angle plus any
        // gesture in progress.
        for (int i=0;i<boundsPoints.size();i++) {
            boundsPoints.set(i, rotatePoint(boundsPoints.get(i), new Point(origin.x, origin.y), rotation+rotationOffset));
        }

        Point ptLA = new Point((boundsPoints.get(1).x + boundsPoints.get(2).x) / 2, (boundsPoints.get(1).y + boundsPoints.get(2).y) / 2);
        Point ptLB = new Point((boundsPoints.get(0).x + boundsPoints.get(3).x) / 2, (boundsPoints.get(0).y + boundsPoints.get(3).y) / 2);
        PointF ptA = new PointF((boundsPoints.get(0).x + boundsPoints.get(1).x) / 2.0f, (boundsPoints.get(0).y + boundsPoints.get(1).y) / 2.0f);
        PointF ptB = new PointF((boundsPoints.get(2).x + boundsPoints.get(3).x) / 2.0f, (boundsPoints.get(2).y + boundsPoints.get(3).y) / 2.0f);

        double dist = height*(scaleX-1) + minDistancePx;

        float offsetX = (float) -(dist * Math.cos(rotation + rotationOffset + (Math.PI / 2)));
        float offsetY = (float) -(dist * Math.sin(rotation + rotationOffset + (Math.PI / 2)));

        Point handleA = new Point((int) (ptA.x + offsetX), (int) (ptA.y + offsetY));
        Point handleB = new Point((int) (ptB.x - offsetX), (int) (ptB.y - offsetY));
    }

    /**
     * Writing the upper test as !(value < maxScale) also sends NaN to maxScale, since every
     * comparison with NaN is false.
     */
    private float clampScale(float value) {
        if (!(value < maxScale))
            return maxScale;
        if (value  < minScale)
            return minScale;
        return value;
    }

    /**
     * Shoelace formula for a triangle. abs makes the result independent of vertex order.
     */
    private float triangleArea(PointF A, PointF B, PointF C) {
        return Math.abs(A.x * (B.y - C.y) +
                B.x * (C.y - A.y) +
                C.x * (A.y - B.y)) / 2.0f;
    }

    /**
     * Shoelace formula for a quadrilateral whose vertices are given in boundary order. Example:
     * square (0,0),(10,0),(10,10),(0,10) gives (200 - 0)/2 = 100.
     */
    private float quadArea(PointF A, PointF B, PointF C, PointF D)  {
        return Math.abs(A.x*B.y + B.x*C.y + C.x*D.y + D.x*A.y
                - (B.x*A.y + C.x*B.y + D.x*C.y + A.x*D.y)) / 2.0f;
    }

    /**
     * For a convex quad, the four triangles formed with an inside point add up to exactly its
     * area, and an outside point gives more. In a 10x10 square, (5,5) gives 4*25 = 100, inside.
     * (15,5) gives 25+25+25+75 = 150, outside.
     */
    private boolean isInsideMask(PointF pt) {
        float a1 = triangleArea(pointTopLeft, pointTopRight, pt);
        float a2 = triangleArea(pointTopRight, pointBottomRight, pt);
        float a3 = triangleArea(pointBottomRight, pointBottomLeft, pt);
        float a4 = triangleArea(pointBottomLeft, pointTopLeft, pt);

        float sum = a1 + a2 + a3 + a4;

        // Inside when the triangles do not exceed the quad's area, give or take float rounding
        return area * 1.00001f >= sum;
    }


    /**
     * Limits are pinch factors relative to baseRadiusX, so the pinched radius stays between
     * scaledWidth/16 and scaledWidth. Example: scaledWidth 800 and baseRadiusX 100 give minScale
     * 0.5 and maxScale 8. These replace the dp-based initial values once layout runs, and are
     * recomputed as each pinch commits into baseRadiusX.
     */
    private void computeScaleLimits() {

        // Depends on scaledWidth, so the limits only make sense after onSizeChanged has run.
        float minDimension = scaledWidth / 8.0f;
        minScale = (minDimension*0.5f) / baseRadiusX;

        maxScale = (minDimension*8.0f) / baseRadiusX;

    }

    private void initPaints() {
        // A software layer lets the shadow layer on strokePaint render on lines and ovals, which
        // hardware-accelerated drawing does not do on every Android version.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        strokeWidth = AppInfo.dpToPixels(activity, 3);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.argb(255,255,255,255));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth*0.85f);
        // Dark shadow, 5px blur, offset 2px right and down, so the white outline stays visible on
        // light video frames.
        strokePaint.setShadowLayer(5.0f, 2.0f, 2.0f, ContextCompat.getColor(activity,R.color.black_alfa_50));

        // Solid paint for the center dot. drawMask recolors it together with strokePaint on each
        // draw.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.argb(255,255,255,255));
        fillPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Creates maskPath, which drawMask resets and reuses for every chevron. setSize therefore has
     * to run before the first draw.
     */
    private void initCirclePath(){
        maskPath = new Path();

        circlePaint = new Paint();
        float mStrokeWidth=AppInfo.dpToPixels(activity,4);

        circlePaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.argb(255, 255, 255, 255));
        circlePaint.setStyle(Paint.Style.STROKE);      // stroke mode
        circlePaint.setStrokeWidth(mStrokeWidth);
        circlePath= new Path();
        // Integer division: a handleRadius of 270 gives a circle of radius 135 centered at (135,
        // 135).
        circlePath.addCircle(handleRadius/2, handleHeight/2, handleRadius/2, Path.Direction.CCW);
    }

    /**
     * Multiplies by pinchScale so a live pinch is previewed and stored before it commits. Example:
     * radii 100x60 with pinch 1.5 store 150x90. Radial uses maxRadius for both axes.
     */
    public void notifyChanged() {
        float currentRadiusX;
        float currentRadiusY;

        if(maskType==OptionsUtil.OptionsType.MASK_RADIAL) {
            // RADIAL: one radius for both axes
            currentRadiusX = maxRadius * pinchScale;
            currentRadiusY = maxRadius * pinchScale;
        }  else {
            currentRadiusX = baseRadiusX * pinchScale;
            currentRadiusY = baseRadiusY * pinchScale;
        }
        // Rebuilds the mirror bounds from the current radii, then writes the values and notifies
        // the listener.
        updateBoundsPoints( currentRadiusX, currentRadiusY);



        applyToOptions(currentRadiusX, currentRadiusY);
        if (effectValueListener != null) {
            effectValueListener.onValueChanged(maskParams);
        }
    }

    /**
     * Has two modes. With a bounding quad it tries the full move, then the move with the old x,
     * then with the old y, so a drag along an edge can still slide. Otherwise it clamps to the
     * visible rectangle.
     */
    private  PointF clampCenter(PointF pt) {
        if(pointTopLeft!=null) {
            float finalx = pt.x;
            float finaly = pt.y;
            boolean isInside = isInsideMask(pt);
            if (!isInside) {
                // Keeps the old x and tests whether moving only vertically stays inside.
                pt.x = center.x;
                isInside = isInsideMask(pt);
                if (!isInside) {
                    pt.x = finalx;
                    pt.y = center.y;
                    isInside = isInsideMask(pt);
                }
            }

            // Returns the unchanged center object itself when none of the three candidates fits.
            return isInside ? new PointF(pt.x, pt.y) : center;

        } else {
            // Same values as getXOrigin and getYOrigin.
            float xOrigin = this.originX - viewWidth / 2.0f / zoomX;
            float yOrigin = this.originY - viewHeight / 2.0f / zoomY;

            // Removes the drag offset so the bounds apply to the effect's own center rather than
            // this view's field. Example: xOrigin 218.75, scaledWidth 562, offset 0, x 900 clamps
            // to 780.75.
            pt.x -= dragOffsetX;
            pt.y -= dragOffsetY;

            if (pt.x < xOrigin) {
                pt.x = xOrigin;
            } else if (pt.x > xOrigin + scaledWidth) {
                pt.x = xOrigin + scaledWidth;
            }

            if (pt.y < yOrigin) {
                pt.y = yOrigin;
            } else if (pt.y > yOrigin + scaledHeight) {
                pt.y = yOrigin + scaledHeight;
            }

            // Adds the offset back so center keeps the same relation to the effect's center that
            // it had at touch down.
            return new PointF(pt.x + dragOffsetX, pt.y + dragOffsetY);
        }
    }

    /**
     * Example: width 1080 gives handleRadius and handleHeight 270. The path setup reads those
     * sizes, so they are assigned first.
     */
    public void setSize(int width, int height) {
        this.handleHeight=this.handleRadius = width/4;
        this.viewWidth  = width;
        this.viewHeight = height;
        initCirclePath();
    }

    /**
     * Finds the nearest of the side midpoints (ellipse and rectangle only), the two handles and
     * the effect center, using squared distances. Flags are set only for the nearest one within
     * touchRadius. Radial masks leave every flag false, so a touch only drags them.
     */
    private void checkHit(int x, int y) {
        if(midPointA == null || midPointB==null) {
            return;
        }

        hitCornerA = false;
        hitCornerB = false;
        hitHandleA = false;
        hitHandleB = false;
        // Flags are cleared first, so a radial touch is handled as a drag.
        if(this.maskType==OptionsUtil.OptionsType.MASK_RADIAL)return;

        int dA =  (x -midPointA.x)*(x -midPointA.x)
                + (y -midPointA.y)*(y -midPointA.y);

        int dB =
                (x - midPointB.x)*(x - midPointB.x)
                        + (y - midPointB.y)*(y - midPointB.y);

        int dHandleA =
                (x -handleA.x)*(x -handleA.x)
                        + (y -handleA.y)*(y -handleA.y);

        int dHandleB =
                (x - handleB.x)*(x - handleB.x)
                        + (y - handleB.y)*(y - handleB.y);

        // Measures to the effect copy's center, the position drawMask draws the dot at.
        PointF center= toCanvasPoint(maskedEffect.getEffectCopy().getCenter().x,maskedEffect.getEffectCopy().getCenter().y);
        float cX = center.x;
        float cY = center.y;

        int dCenter = (x - (int) cX) * (x - (int) cX)
                + (y - (int) cY) * (y - (int) cY);

        // Starting at MAX_VALUE lets the first candidate always win the comparison.
        int minDist = Integer.MAX_VALUE;

       if (maskType == OptionsUtil.OptionsType.MASK_ELLIPSE||maskType == OptionsUtil.OptionsType.MASK_RECTANGLE) {
           minDist=dA < dB ? dA : dB ;
        }

        minDist =minDist < dHandleA ? minDist : dHandleA;
        minDist =minDist < dHandleB ? minDist : dHandleB;
        minDist =minDist < dCenter ? minDist : dCenter;

        // Squared comparison avoids a square root. Example: touchRadius 56 gives 3136, and a touch
        // 40px from a handle gives 1600, a hit. Corner flags are set only for a rectangle, so on
        // an ellipse a nearest midpoint leaves every flag false and the touch drags. A nearest
        // center does the same.
        if (minDist < touchRadius * touchRadius) {
            if( maskType == OptionsUtil.OptionsType.MASK_RECTANGLE){
                hitCornerA = (minDist== dA);
                hitCornerB = (minDist==dB);
            }

            hitHandleA = (minDist==dHandleA);
            hitHandleB = (minDist==dHandleB);

        }
    }

    /**
     * Maps fractions of the view size into canvas coordinates through zoom and the visible origin.
     * Example: 0.5 with view 1080, zoom 1.92 and xOrigin 218.75 gives 281.25 + 218.75 = 500, the
     * content center.
     */
    private  PointF toCanvasPoint( float normX, float normY) {

        // Scale normalized back to scaledWidth / scaledHeight
        float scaledX = normX * viewWidth/ zoomX;
        float scaledY = normY * viewHeight/ zoomY;

        // Add origin to get actual view coordinate
        float viewX = scaledX + getXOrigin();
        float viewY = scaledY + getYOrigin();

        return new PointF(viewX, viewY);
    }

    /**
     * Standard 2D rotation, truncated to int. With y pointing down, a positive angle turns
     * clockwise on screen.
     */
    private  Point rotatePoint(Point pt, Point center, float angleRad) {
        Point rotated = new Point();
        double dx = pt.x - center.x;
        double dy = pt.y - center.y;
        rotated.x = (int) (dx * Math.cos(angleRad) - dy * Math.sin(angleRad) + center.x);
        rotated.y = (int) (dx * Math.sin(angleRad) + dy * Math.cos(angleRad) + center.y);
        return rotated;
    }



    /**
     * These types get no center dot.
     */
    private boolean isFillOrNoneOrLinear() {
        return this.maskType == OptionsUtil.OptionsType.MASK_FILL||this.maskType == OptionsUtil.OptionsType.MASK_NONE || this.maskType==OptionsUtil.OptionsType.MASK_LINEAR;
    }

    /**
     * rx and ry come from the effect copy in view pixels and are divided by zoom into content
     * units. The method rebuilds the rotated rectangle, both side midpoints and both handles.
     */
    private void updateHandles(float rx, float ry, PointF center) {

        if(center==null)return;

        rx = rx / zoomX;
        ry = ry / zoomY;
        rectPoints.clear();
        Point origin = new Point((int) center.x, (int) center.y);
        Point topRight = new Point((int) (origin.x + rx), (int) (origin.y - ry));
        Point topLeft = new Point((int) (origin.x - rx), (int) (origin.y - ry));
        Point bottomLeft = new Point((int) (origin.x - rx), (int) (origin.y + ry));
        Point bottomRight = new Point((int) (origin.x + rx), (int) (origin.y + ry));


        rectPoints.add(topRight);
        rectPoints.add(topLeft);
        rectPoints.add(bottomLeft);
        rectPoints.add(bottomRight);
        for (int i=0;i<rectPoints.size();i++) {
            rectPoints.set(i, rotatePoint(rectPoints.get(i), new Point(origin.x, origin.y), rotation+rotationOffset));
        }

        // midPointA averages topLeft and bottomLeft, the left edge. midPointB averages topRight
        // and bottomRight, the right edge.
        midPointA = new Point((rectPoints.get(1).x + rectPoints.get(2).x) / 2, (rectPoints.get(1).y + rectPoints.get(2).y) / 2);
        midPointB = new Point((rectPoints.get(0).x + rectPoints.get(3).x) / 2, (rectPoints.get(0).y + rectPoints.get(3).y) / 2);
        // ptA is the top edge midpoint and ptB the bottom. The handles are placed outward from
        // them.
        PointF ptA = new PointF((rectPoints.get(0).x + rectPoints.get(1).x) / 2.0f, (rectPoints.get(0).y + rectPoints.get(1).y) / 2.0f);
        PointF ptB = new PointF((rectPoints.get(2).x + rectPoints.get(3).x) / 2.0f, (rectPoints.get(2).y + rectPoints.get(3).y) / 2.0f);

        // Distance from edge to handle grows with the falloff scale. Example: ry 100 and scaleX
        // 1.2 give 20 plus minDistancePx.
        double dist = ry*(scaleX-1) + minDistancePx;

        // The negated rotated vertical axis. At rotation 0 it is (0, -dist), so handleA sits above
        // the top edge and handleB, which subtracts it, sits below the bottom edge.
        float offsetX = (float) -(dist * Math.cos(rotation + rotationOffset + (Math.PI / 2)));
        float offsetY = (float) -(dist * Math.sin(rotation + rotationOffset + (Math.PI / 2)));

        handleA = new Point((int) (ptA.x + offsetX), (int) (ptA.y + offsetY));
        handleB = new Point((int) (ptB.x - offsetX), (int) (ptB.y - offsetY));
    }


    /**
     * Inverse of toCanvasPoint. Example: x 500 gives (500 - 218.75)*1.92/1080 = 0.5.
     */
    private  PointF toNormalizedCenter( float x, float y) {

        // Unscale: map canvas back to your stored scale
        float scaledX = (x - getXOrigin()) * zoomX;
        float scaledY = (y - getYOrigin()) * zoomY;

        // Normalize to 0–1 range
        float normX = scaledX / viewWidth;
        float normY = scaledY / viewHeight;

        return new PointF(normX, normY);
    }

    /**
     * Draws an oval with the same radius on both axes around the integer-truncated center. The
     * canvas is rotated by the total angle, and save and restore keep that rotation from reaching
     * later drawing.
     */
    private void drawEllipse(Canvas canvas, float radius, PointF center) {
        Point textureCoord = new Point((int) center.x, (int) center.y);
        Point topRight = new Point((int) (textureCoord.x + radius ),(int)(textureCoord.y-radius));
        Point topLeft = new Point((int) (textureCoord.x - radius ),(int)(textureCoord.y-radius));
        Point bottomLeft = new Point((int) (textureCoord.x - radius ),(int)(textureCoord.y+radius));
        Point bottomRight = new Point((int) (textureCoord.x + radius ),(int)(textureCoord.y+radius));
        RectF rect = new RectF(topRight.x, topLeft.y, bottomLeft.x, bottomRight.y);
        canvas.save();
        canvas.rotate((float) Math.toDegrees(rotation + rotationOffset), rect.centerX(), rect.centerY());
        canvas.drawOval(rect , strokePaint);
        canvas.restore();
    }

    public void drawMask(Canvas canvas) {
        // First draw only: loads center, rotation and outer scale from the parameters and then
        // pushes them back through notifyChanged. This needs onSizeChanged to have run already,
        // because touchRadius and toCanvasPoint use scaledWidth, zoom and the origins.
        if(!initialized){
            float centerX = maskParams.getCenter().x;
            float centerY = maskParams.getCenter().y;
            normalizedCenter = new PointF(centerX, centerY);
            rotation = maskParams.getRotation();
            center = toCanvasPoint(normalizedCenter.x,normalizedCenter.y);
            scaleX=maskParams.getOuterScale();
            scaleY=maskParams.getOuterScale();
            initialized=true;
            touchRadius=scaledWidth/10;
            updateBoundsPoints( baseRadiusX, baseRadiusY);
            notifyChanged();
        }
        // Drawing follows the effect copy's center and radii, not this view's center field.
        PointF centerPoint= toCanvasPoint(maskedEffect.getEffectCopy().getCenter().x,maskedEffect.getEffectCopy().getCenter().y);
        float cX = centerPoint.x;
        float cY = centerPoint.y;

        // The X radius in content units sets the size of both the ellipse outline and the radial
        // circle.
        float maskRadius = maskedEffect.getEffectCopy().getRadiusX() / zoomX;
        updateHandles(maskedEffect.getEffectCopy().getRadiusX(),maskedEffect.getEffectCopy().getRadiusY(), centerPoint);

        // Recolored on every draw because active changes during touches.
        strokePaint.setColor(this.active? ContextCompat.getColor(activity, R.color.colorAccent):ContextCompat.getColor(activity, R.color.effect_disable_color));
        fillPaint.setColor(this.active? ContextCompat.getColor(activity, R.color.colorAccent):ContextCompat.getColor(activity, R.color.effect_disable_color));

        if(visible && !isFillOrNoneOrLinear()&&!maskParams.isAddMode()) {
            canvas.drawCircle(cX, cY, strokeWidth * 2.5f, fillPaint);
        }
        // Draws a "+" with a temporary text size of 40 and restores the previous size so the
        // outline strokes are not affected.
        if (maskParams.isAddMode()) {
            float textSize = strokePaint.getTextSize();
            strokePaint.setTextSize(40);
            canvas.drawText("+", cX - (strokeWidth * 2.5f), cY + (strokeWidth * 2.5f), strokePaint);
            strokePaint.setTextSize(textSize);
        }

        // Line through this view's center along the rotated x axis, reaching scaledWidth each way,
        // with chevrons at the two handles.
        if (this.maskType == OptionsUtil.OptionsType.MASK_LINEAR) {


            double dist = (float) scaledWidth;
            float offsetX = (float) (dist * Math.cos(rotation + rotationOffset));
            float offsetY = (float) (dist * Math.sin(rotation + rotationOffset));
            canvas.drawLine(center.x +offsetX,center.y +offsetY,center.x -offsetX,center.y -offsetY, strokePaint);


            // Chevron arm length is 1/25 of scaledWidth, with the arms at minus and plus 45
            // degrees to the mask angle.
            double harpoon_length = (float) scaledWidth / 25;
            float offsetHarpX_1 = (float) (harpoon_length * Math.cos(rotation + rotationOffset - (Math.PI / 4)));
            float offsetHarpY_1 = (float) (harpoon_length * Math.sin(rotation + rotationOffset - (Math.PI / 4)));

            float offsetHarpX_2 = (float) (harpoon_length * Math.cos(rotation + rotationOffset + (Math.PI / 4)));
            float offsetHarpY_2 = (float) (harpoon_length * Math.sin(rotation + rotationOffset + (Math.PI / 4)));

            // Moves each chevron tip along the rotated vertical axis, toward the inside for
            // handleA and the opposite way for handleB.
            float tailX = (float) (harpoon_length * Math.cos(rotation + rotationOffset + (Math.PI / 2)));
            float tailY = (float) (harpoon_length * Math.sin(rotation + rotationOffset + (Math.PI / 2)));

            maskPath.reset();
            maskPath.moveTo(handleA.x - tailX - offsetHarpX_1, handleA.y - tailY - offsetHarpY_1);
            maskPath.lineTo(handleA.x - tailX, handleA.y - tailY);
            maskPath.lineTo(handleA.x - tailX, handleA.y - tailY);
            maskPath.lineTo(handleA.x - tailX + offsetHarpX_2, handleA.y - tailY + offsetHarpY_2);
            canvas.drawPath(maskPath, strokePaint);

            maskPath.reset();
            maskPath.moveTo(handleB.x + tailX + offsetHarpX_1, handleB.y + tailY + offsetHarpY_1);
            maskPath.lineTo(handleB.x + tailX, handleB.y + tailY);
            maskPath.lineTo(handleB.x + tailX - offsetHarpX_2, handleB.y + tailY - offsetHarpY_2);
            canvas.drawPath(maskPath, strokePaint);

        }else if (this.maskType == OptionsUtil.OptionsType.MASK_MIRROR) {


            // Two parallel lines through the top and bottom edge midpoints of boundsPoints. The
            // list is filled during the first draw's initialization, before this branch first
            // runs.
            double dist = (float) scaledWidth;
            float offsetX = (float) (dist * Math.cos(rotation + rotationOffset));
            float offsetY = (float) (dist * Math.sin(rotation + rotationOffset));

            PointF ptA = new PointF((boundsPoints.get(0).x + boundsPoints.get(1).x) / 2.0f, (boundsPoints.get(0).y + boundsPoints.get(1).y) / 2.0f);
            PointF ptB = new PointF((boundsPoints.get(2).x + boundsPoints.get(3).x) / 2.0f, (boundsPoints.get(2).y + boundsPoints.get(3).y) / 2.0f);

            canvas.drawLine(ptA.x + offsetX,ptA.y +offsetY, ptA.x -offsetX,ptA.y -offsetY, strokePaint);
            canvas.drawLine(ptB.x + offsetX,ptB.y +offsetY, ptB.x -offsetX,ptB.y -offsetY, strokePaint);


            double harpoon_length = (float) scaledWidth / 25;
            float offsetHarpX_1 = (float) (harpoon_length * Math.cos(rotation + rotationOffset - (Math.PI / 4)));
            float offsetHarpY_1 = (float) (harpoon_length * Math.sin(rotation + rotationOffset - (Math.PI / 4)));

            float offsetHarpX_2 = (float) (harpoon_length * Math.cos(rotation + rotationOffset + (Math.PI / 4)));
            float offsetHarpY_2 = (float) (harpoon_length * Math.sin(rotation + rotationOffset + (Math.PI / 4)));

            float tailX = (float) (harpoon_length * Math.cos(rotation + rotationOffset + (Math.PI / 2)));
            float tailY = (float) (harpoon_length * Math.sin(rotation + rotationOffset + (Math.PI / 2)));

            maskPath.reset();
            maskPath.moveTo(handleA.x - tailX - offsetHarpX_1, handleA.y - tailY - offsetHarpY_1);
            maskPath.lineTo(handleA.x - tailX, handleA.y - tailY);
            maskPath.lineTo(handleA.x - tailX + offsetHarpX_2, handleA.y - tailY + offsetHarpY_2);
            canvas.drawPath(maskPath, strokePaint);

            maskPath.reset();
            maskPath.moveTo(handleB.x + tailX + offsetHarpX_1, handleB.y + tailY + offsetHarpY_1);
            maskPath.lineTo(handleB.x + tailX, handleB.y + tailY);
            maskPath.lineTo(handleB.x + tailX - offsetHarpX_2, handleB.y + tailY - offsetHarpY_2);
            canvas.drawPath(maskPath, strokePaint);

        } else if(this.maskType == OptionsUtil.OptionsType.MASK_RECTANGLE){
            // Closed outline through the four rotated corners, then chevrons at the top and bottom
            // handles, then side markers at the edge midpoints.
            if(rectPoints.size()>0) {
                float harpoon_length = (float) scaledWidth / 25;
                maskPath.reset();
                maskPath.moveTo(rectPoints.get(0).x, rectPoints.get(0).y);
                maskPath.lineTo(rectPoints.get(1).x, rectPoints.get(1).y);
                maskPath.lineTo(rectPoints.get(2).x, rectPoints.get(2).y);
                maskPath.lineTo(rectPoints.get(3).x, rectPoints.get(3).y);
                maskPath.lineTo(rectPoints.get(0).x, rectPoints.get(0).y);
                canvas.drawPath(maskPath,strokePaint);

                float offsetHarpX_1 = (float) (harpoon_length * Math.cos(rotation+rotationOffset-(Math.PI/4)));
                float offsetHarpY_1 = (float) (harpoon_length * Math.sin(rotation+rotationOffset-(Math.PI/4)));

                float offsetHarpX_2 = (float) (harpoon_length * Math.cos(rotation+rotationOffset+(Math.PI/4)));
                float offsetHarpY_2 = (float) (harpoon_length * Math.sin(rotation+rotationOffset+(Math.PI/4)));

                float tailX = (float) (harpoon_length * Math.cos(rotation+rotationOffset  +(Math.PI/2)));
                float tailY = (float) (harpoon_length * Math.sin(rotation+rotationOffset  +(Math.PI/2)));

                maskPath.reset();
                maskPath.moveTo(handleA.x - tailX - offsetHarpX_1, handleA.y - tailY - offsetHarpY_1);
                maskPath.lineTo(handleA.x - tailX, handleA.y - tailY);
                maskPath.lineTo(handleA.x - tailX + offsetHarpX_2, handleA.y - tailY + offsetHarpY_2);
                canvas.drawPath(maskPath,strokePaint);

                maskPath.reset();
                maskPath.moveTo(handleB.x +  tailX  + offsetHarpX_1, handleB.y + tailY + offsetHarpY_1);
                maskPath.lineTo(handleB.x +  tailX, handleB.y + tailY);
                maskPath.lineTo(handleB.x +  tailX - offsetHarpX_2, handleB.y + tailY - offsetHarpY_2);
                canvas.drawPath(maskPath,strokePaint);


                // Each side marker is a segment parallel to its edge, two arm lengths long and set
                // half an arm length outside. offsetMidB points along minus x for the left
                // midpoint and is subtracted for the right one.
                float offsetMidAX = (float) (harpoon_length * Math.cos(rotation+rotationOffset+(Math.PI/2)));
                float offsetMidAY = (float) (harpoon_length * Math.sin(rotation+rotationOffset+(Math.PI/2)));

                float offsetMidBX = (float) (harpoon_length/2 * Math.cos(rotation+rotationOffset+(Math.PI)));
                float offsetMidBY = (float) (harpoon_length/2 * Math.sin(rotation+rotationOffset+(Math.PI)));

                canvas.drawLine(midPointA.x + offsetMidBX,midPointA.y + offsetMidBY,midPointA.x + offsetMidBX + offsetMidAX,midPointA.y + offsetMidBY + offsetMidAY,strokePaint);
                canvas.drawLine(midPointA.x + offsetMidBX,midPointA.y + offsetMidBY,midPointA.x + offsetMidBX - offsetMidAX,midPointA.y + offsetMidBY - offsetMidAY,strokePaint);
                canvas.drawLine(midPointB.x - offsetMidBX,midPointB.y - offsetMidBY,midPointB.x - offsetMidBX + offsetMidAX,midPointB.y - offsetMidBY + offsetMidAY,strokePaint);
                canvas.drawLine(midPointB.x - offsetMidBX,midPointB.y - offsetMidBY,midPointB.x - offsetMidBX - offsetMidAX,midPointB.y - offsetMidBY - offsetMidAY,strokePaint);

            }
        }else if(this.maskType == OptionsUtil.OptionsType.MASK_ELLIPSE) {
            // Ellipse outline from the effect copy's radius, with chevrons at the same handle
            // positions as the rectangle.
            if (boundsPoints.size() > 0) {

                float harpoon_length = (float) scaledWidth / 25;
                drawEllipse(canvas, maskRadius, centerPoint);
                float offsetHarpX_1 = (float) (harpoon_length * Math.cos(rotation+rotationOffset-(Math.PI/4)));
                float offsetHarpY_1 = (float) (harpoon_length * Math.sin(rotation+rotationOffset-(Math.PI/4)));

                float offsetHarpX_2 = (float) (harpoon_length * Math.cos(rotation+rotationOffset+(Math.PI/4)));
                float offsetHarpY_2 = (float) (harpoon_length * Math.sin(rotation+rotationOffset+(Math.PI/4)));

                float tailX = (float) (harpoon_length * Math.cos(rotation+rotationOffset  +(Math.PI/2)));
                float tailY = (float) (harpoon_length * Math.sin(rotation+rotationOffset  +(Math.PI/2)));

                maskPath.reset();
                maskPath.moveTo(handleA.x - tailX - offsetHarpX_1, handleA.y - tailY - offsetHarpY_1);
                maskPath.lineTo(handleA.x - tailX, handleA.y - tailY);
                maskPath.lineTo(handleA.x - tailX + offsetHarpX_2, handleA.y - tailY + offsetHarpY_2);
                canvas.drawPath(maskPath,strokePaint);

                maskPath.reset();
                maskPath.moveTo(handleB.x +  tailX  + offsetHarpX_1, handleB.y + tailY + offsetHarpY_1);
                maskPath.lineTo(handleB.x +  tailX, handleB.y + tailY);
                maskPath.lineTo(handleB.x +  tailX - offsetHarpX_2, handleB.y + tailY - offsetHarpY_2);
                canvas.drawPath(maskPath,strokePaint);



            }

        }else if(this.maskType == OptionsUtil.OptionsType.MASK_RADIAL) {
            if (boundsPoints.size() > 0) {
                // Circle at the effect copy's center, sized by the X radius.
                canvas.drawCircle(cX, cY, maskRadius, strokePaint);
            }
        }
    }

    public boolean handleTouch(View v, MotionEvent event) {
        // Input is ignored until the first draw has set center.
        if(center == null) return true;

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stores how far this view's center is from the effect's center. clampCenter keeps
                // that gap while bounding.
                PointF cXY = toCanvasPoint(maskedEffect.getEffectCopy().getCenter().x,maskedEffect.getEffectCopy().getCenter().y);
                dragOffsetX = center.x  - cXY.x;
                dragOffsetY = center.y - cXY.y;
                touching = true;
                visible=true;
                int pointerIndex = event.getActionIndex();
                lastTouch = new PointF(event.getX(pointerIndex), event.getY(pointerIndex));
                downTouch = new PointF(lastTouch.x, lastTouch.y);
                activePointerId = event.getPointerId(pointerIndex);
                checkHit((int) event.getX(pointerIndex), (int) event.getY(pointerIndex));
                // Current outer extent used as the baseline for handle drags, so resizing starts
                // from the shown falloff.
                startRadius=baseRadiusY*scaleX;
                shapeTouchListener.onTouchStart();
                break;

            case MotionEvent.ACTION_MOVE:
                // Set on every move, even moves that are then ignored, so the outline switches to
                // the accent color.
                this.active=true;
                if(this.touching==false)return true;
                // findPointerIndex returns -1 for an unknown id, and getActionIndex is 0 for move
                // events. A move is therefore processed only while the tracked pointer is at index
                // 0.
                int currentPointerIndex = event.findPointerIndex(activePointerId);
                if (event.getActionIndex() != currentPointerIndex)
                    return true;
                int currentX = (int) event.getX(currentPointerIndex);
                int currentY = (int) event.getY(currentPointerIndex);

                // dx and dy are per-move deltas, used for dragging and the side corners. ddx and
                // ddy are total travel since touch down, used for the handles.
                float dx = currentX - lastTouch.x;   // raw screen delta
                float dy = currentY - lastTouch.y;
                float ddx = currentX - downTouch.x;   // raw screen delta since touch down
                float ddy = currentY - downTouch.y;

                if (hitCornerA || hitCornerB||hitHandleA ||hitHandleB) {
                    // Dot product of delta vector with local X axis (radius)
                    double projX = dx * Math.cos(rotation+rotationOffset) + dy * Math.sin(rotation+rotationOffset);

                    if (hitCornerA) {
                        baseRadiusX -= (int) projX;
                    } else if (hitCornerB) {
                        baseRadiusX += (int) projX;
                    } else if (hitHandleA) {
                        // Dot product of delta vector with local Y axis
                        double projY =ddx * Math.cos(rotation+rotationOffset+(Math.PI/2)) + ddy * Math.sin(rotation+rotationOffset+(Math.PI/2));

                        this.scaleX=(startRadius-(float) projY)/baseRadiusY;
                        // A linear mask allows a falloff scale down to 0.2. Ellipse, rectangle and
                        // other types are held at 1.2 or more.
                        if(this.maskType==OptionsUtil.OptionsType.MASK_LINEAR) {
                            scaleX=scaleX<0.2f?0.2f:scaleX;
                        }else if(this.maskType==OptionsUtil.OptionsType.MASK_RADIAL) {
                            scaleY=scaleY<1.2f?1.2f:scaleY;
                        } else {
                            scaleX=scaleX<1.2f?1.2f:scaleX;
                        }
                    } else  if (hitHandleB) {
                        // Dot product of delta vector with the opposite local Y axis
                        double projY =ddx * Math.cos(rotation+rotationOffset-(Math.PI/2)) + ddy * Math.sin(rotation+rotationOffset-(Math.PI/2));

                        this.scaleX=(startRadius-(float) projY)/baseRadiusY;
                        if(this.maskType==OptionsUtil.OptionsType.MASK_LINEAR) {
                            scaleX=scaleX<0.2f?0.2f:scaleX;
                        }else if(this.maskType==OptionsUtil.OptionsType.MASK_RADIAL) {
                            scaleY=scaleY<1.2f?1.2f:scaleY;
                        } else {
                            scaleX=scaleX<1.2f?1.2f:scaleX;
                        }
                    }
                } else if(center != null) {
                    // Dragging case

                    tempPoint.x = center.x + dx;
                    tempPoint.y = center.y + dy;
                    center=clampCenter(tempPoint);
                    normalizedCenter = toNormalizedCenter(center.x, center.y);
                }
                // Parameters and listener are updated on every processed move, not just at touch
                // up.
                notifyChanged();

                // Updated after the move so the next delta is measured from this position.
                lastTouch = new PointF(currentX, currentY);
                break;


            case MotionEvent.ACTION_UP:
                this.active=false;
                touching = true;
                // Commits the final values once more before reporting the end of the touch.
                notifyChanged();
                shapeTouchListener.onTouchEnd();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger stops the drag, and the gesture detector handles the pinch and
                // rotation.
                touching = false;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                active=false;
                touching = false;
                break;
        }

        // Redraws after every action, including ones the switch ignores.
        invalidate();
        return true;
    }

    /**
     * Inner scale is 2 minus the outer scale, floored at 0.2. Example: outer 1.5 gives inner 0.5,
     * and outer 2 gives 0, which becomes 0.2. Radii are multiplied by zoom back into view pixels,
     * the inverse of the division in onSizeChanged.
     */
    private void applyToOptions(float radiusX, float radiusY) {

        if (this.maskType == OptionsUtil.OptionsType.MASK_LINEAR) {
            // A linear mask stores the same value as both inner and outer scale.
            maskParams.setInnerScale(scaleX);
            maskParams.setOuterScale(scaleX);
        } else if(this.maskType == OptionsUtil.OptionsType.MASK_RADIAL){
            float tscaleX=1-(scaleY - 1);
            tscaleX=tscaleX<0.2f?0.2f:tscaleX;
            maskParams.setInnerScale(tscaleX);
            maskParams.setOuterScale(scaleY);
        }
        else {
            float tscaleX=1-(scaleX - 1);
            tscaleX=tscaleX<0.2f?0.2f:tscaleX;
            maskParams.setInnerScale(tscaleX);
            maskParams.setOuterScale(scaleX);
        }
        maskParams.setViewWidth(viewWidth);
        maskParams.setViewHeight(viewHeight);
        maskParams.setRadiusX(radiusX*zoomX);
        maskParams.setRadiusY(radiusY*zoomY);
        maskParams.setCenter(normalizedCenter);
        // Stores the angle including any gesture in progress, so the effect follows a rotation
        // while it happens.
        maskParams.setRotation(rotation + rotationOffset);
        maskParams.setScale(scaleX);

    }

    // ================================ EFFECT VALUE CHANGE LISTENER
    public interface EffectValueListener {
        /**
         * Called by notifyChanged after each update with the same parameter object this view
         * writes into.
         */
        void onValueChanged(EffectParameters maskParams);
    }
    // ================================ EFFECT VALUE CHANGE LISTENER


}
