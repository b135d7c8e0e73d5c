/*
 * Holds a clip's editable transform (translation, rotation, scale, aspect) plus horizontal and
 * vertical flips, and turns it into four corner points and a pair of 3x3 matrices. Each edit
 * changes state, passes it to setOwner and calls updateAt. updateAt copies state, runs
 * TransformAnimator.apply for the given time, rebuilds points from basePoints plus the
 * translation, then rotates and scales them about their centre. The flips only reorder the target
 * corners in quad, and updateMatrices maps the current points onto quad and back.
 */
package com.belnetec.videoeditor.timeline.effect;

import com.belnetec.Matrix3x3;
import com.belnetec.Point2f;
import com.belnetec.QuadPoints;
import com.belnetec.view.geometry.Point2;
import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.JsonSerializable;
import com.belnetec.videoeditor.timeline.Transform;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransformEffect extends AnimatedKeyframe implements JsonSerializable {
    /**
     * state is the base transform set by edits or by interpolation; animatedState is the copy
     * after TransformAnimator.apply for the last updated time.
     */
    private Transform state;
    private Transform animatedState;
    /**
     * Set by both JSON constructors, this makes setAngleAndAspect keep the loaded rotation instead
     * of overwriting it with the angle.
     */
    private boolean restored = false;
    private float[] matrix = new float[9];
    /**
     * The corners are ordered top-left, top-right, bottom-right, bottom-left; points holds the
     * transformed corners and basePoints the untransformed ones they are rebuilt from.
     */
    private ArrayList<Point2f> points = new ArrayList<>();
    private ArrayList<Point2f> basePoints = new ArrayList<>();
    private float angle;
    /**
     * These private fields are never reassigned, so quad is always a permutation of the unit
     * square.
     */
    private Point2f topLeft = new Point2f(0, 0);
    private Point2f topRight = new Point2f(1, 0);
    private Point2f bottomRight = new Point2f(1, 1);
    private Point2f bottomLeft = new Point2f(0, 1);
    private float[] inverseMatrix = new float[9];
    private QuadPoints quad = new QuadPoints(topLeft, topRight, bottomRight, bottomLeft);

    private boolean flipVertical, flipHorizontal;

    public TransformEffect() {
        points.add(topLeft);
        points.add(topRight);
        points.add(bottomRight);
        points.add(bottomLeft);

        init();
    }

    public void setAngle(float r) {
        // The angle is refreshed at time zero, but quad is not rebuilt, so the flip layout still
        // reflects the old angle.
        angle = r;
        refresh();
    }

    public void setTopRight(Point2f p) {
        // The same object goes into both lists, and nothing is recomputed until the next update.
        points.set(1, p);
        basePoints.set(1, p);
    }

    @Override
    public void applyFrame(TimeValue time) {
        super.applyFrame(time);
        updateAt(time);
    }

    @Override
    public String getTypeName() {
        return "transform";
    }

    private void updateAt(TimeValue time) {
        // The animator is given a copy, never state itself.
        animatedState = state.copy();
        animatedState = TransformAnimator.apply(animatedState, time);
        // Translation runs first because it rebuilds points from basePoints; rotation then works
        // on those fresh points, so repeated updates do not compound rotation or scale.
        applyTranslation(animatedState);
        applyRotation(animatedState);
    }

    private void init() {
        state = new Transform();
        animatedState = new Transform();

        resetAnimation(OptionsUtil.OptionsType.TRANSFORM);
        setOwner(state);
        for (Point2f p : points) {
            basePoints.add(new Point2f(p.x, p.y));
        }
    }

    @Override
    protected void applyOwnerValue(JsonSerializable state) {
        if (state != null) {
            this.state = ((Transform) state).copy();
        }
    }

    public void setBottomRight(Point2f p) {
        points.set(2, p);
        basePoints.set(2, p);
    }

    public void rotateAndScale(TimeValue time, float diffRotation, float diffScale, float aspectRatio) {
        state.rotate += diffRotation;
        state.scale *= diffScale;
        state.aspect = aspectRatio;
        setOwner(state);
        updateAt(time);
    }

    private void refresh() {
        updateAt(TimeValue.zero());
    }

    public void rotate(TimeValue time, float r) {
        state.rotate += r;
        setOwner(state);
        updateAt(time);
    }

    // The target corner order depends on the flips and on whether the quad is rotated.
    private void rebuildQuad() {
        // With both flips set, every corner is reversed, a half-turn of the square, whatever the
        // angle.
        if (flipVertical && flipHorizontal) {
            quad = new QuadPoints(bottomRight, bottomLeft, topLeft, topRight);
        } else if (flipVertical) {
            // Exact comparisons. Only an angle equal to 0 or (float) Math.PI swaps the top and
            // bottom rows here; any other angle swaps the columns instead.
            if (angle == 0 || angle == (float) Math.PI) {
                quad = new QuadPoints(bottomLeft, bottomRight, topRight, topLeft);
            } else {
                quad = new QuadPoints(topRight, topLeft, bottomLeft, bottomRight);
            }
        } else if (flipHorizontal) {
            if (angle == 0 || angle == (float) Math.PI) {
                quad = new QuadPoints(topRight, topLeft, bottomLeft, bottomRight);
            } else {
                quad = new QuadPoints(bottomLeft, bottomRight, topRight, topLeft);
            }
        } else {
            quad = new QuadPoints(topLeft, topRight, bottomRight, bottomLeft);
        }

        refresh();
    }

    private void updateMatrices() {
        QuadPoints quad1 = new QuadPoints(points.get(0), points.get(1), points.get(2), points.get(3));
        // Only this method refreshes the matrices; updateAt leaves them unchanged until
        // updateAndGetMatrix or setPoint runs.
        Matrix3x3.quadToQuadInto(quad1, quad, matrix);
        Matrix3x3.quadToQuadInto(quad, quad1, inverseMatrix);
    }

    public void toggleFlipHorizontal() {
        flipHorizontal = !flipHorizontal;
        rebuildQuad();
    }

    public void toggleFlipVertical() {
        flipVertical = !flipVertical;
        rebuildQuad();
    }

    public Point2 getSize() {
        // This is an exact float comparison, as in rebuildQuad; at 0 or π the base rectangle's
        // width and height are read directly.
        if (angle == 0 || angle == (float) Math.PI) {
            return new Point2(Math.abs(basePoints.get(1).x - basePoints.get(0).x), Math.abs(basePoints.get(1).y - basePoints.get(2).y));
        }
        // For a unit square at π/2 with aspect 1 the rotated corners are (1,0), (1,1), (0,1),
        // (0,0), giving a width of |1-0| = 1 and a height of |1-0| = 1.
        ArrayList<Point2f> list = computeRotatedPoints();
        return new Point2(Math.abs(list.get(1).x - list.get(2).x), Math.abs(list.get(1).y - list.get(0).y));
    }

    public float getAspect() {
        return state.aspect;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public float[] getInverseMatrix() {
        return inverseMatrix;
    }

    public ArrayList<Point2f> getPoints() {
        return points;
    }

    // Rotates the base corners about their centre, correcting for the aspect ratio.
    public ArrayList<Point2f> computeRotatedPoints() {
        ArrayList<Point2f> rotatedPoints = new ArrayList<>();
        // Unlike applyRotation, this uses the angle field and basePoints, with no scale or
        // translation.
        float aspectRatio = 1.0f / state.aspect;
        float cx = (basePoints.get(0).x + basePoints.get(1).x + basePoints.get(2).x + basePoints.get(3).x) / 4;
        float cy = (basePoints.get(0).y + basePoints.get(1).y + basePoints.get(2).y + basePoints.get(3).y) / 4;

        float h, k;
        float x, y;

        for (int i = 0; i < 4; i++) {
            float px = basePoints.get(i).x;
            float py = basePoints.get(i).y;

            h = px - cx;
            k = py - cy;

            x = (h * (float) Math.cos(angle) - ((k * (float) Math.sin(angle)) * aspectRatio));
            y = (h * (float) Math.sin(angle) / aspectRatio + (k * (float) Math.cos(angle)));
            rotatedPoints.add(new Point2f(x * 1.0f + cx, y * 1.0f + cy));
        }

        return rotatedPoints;
    }

    public Transform getAnimatedState() {
        return animatedState.copy();
    }

    public void setState(Transform transform) {
        state = transform.copy();
        refresh();
    }

    public float[] updateAndGetMatrix() {
        updateMatrices();
        return matrix;
    }

    @Override
    public Transform parseOwner(JSONObject v) {
        return new Transform(v);
    }

    private Transform interpolate(TimeValue time, String key, KeyframeTrack.Entry start, KeyframeTrack.Entry end) {
        // Translation, rotation and scale are blended linearly between the two entries' times, and
        // aspect is taken unchanged from the start entry. Both entry values must be Transform
        // instances or the cast fails.
        float st = start.time.toSeconds(), en = end.time.toSeconds();
        float c = time.toSeconds();
        Transform t1 = (Transform) start.value, t2 = (Transform) end.value;
        Transform t = new Transform();
        t.translateX = lerp(c, st, en, t1.translateX, t2.translateX);
        t.translateY = lerp(c, st, en, t1.translateY, t2.translateY);
        t.rotate = lerp(c, st, en, t1.rotate, t2.rotate);
        t.scale = lerp(c, st, en, t1.scale, t2.scale);
        t.aspect = t1.aspect;
        return t;
    }

    @Override
    protected void interpolateBetween(TimeValue time, String key, KeyframeTrack.Entry start, KeyframeTrack.Entry end) {
        state = interpolate(time, key, start, end);
    }

    private void applyRotation(Transform currState) {
        // With aspect 2 the ratio is 0.5; at rotate π/2 and scale 1 the top-left unit corner
        // (offset -0.5,-0.5 from centre 0.5,0.5) gets x = 0.25 and y = -1, so it lands near (0.75,
        // -0.5).
        float aspectRatio = 1.0f / currState.aspect;
        float cx = (points.get(0).x + points.get(1).x + points.get(2).x + points.get(3).x) / 4;
        float cy = (points.get(0).y + points.get(1).y + points.get(2).y + points.get(3).y) / 4;

        float h, k;
        float x, y;

        for (int i = 0; i < 4; i++) {
            float px = points.get(i).x;
            float py = points.get(i).y;

            h = px - cx;
            k = py - cy;

            x = (h * (float) Math.cos(currState.rotate) - ((k * (float) Math.sin(currState.rotate)) * aspectRatio));
            y = (h * (float) Math.sin(currState.rotate) / aspectRatio + (k * (float) Math.cos(currState.rotate)));
            // Scale multiplies the rotated offset, so scaling happens about the centre of the
            // translated corners.
            points.set(i, new Point2f(cx + x * currState.scale, cy + y * currState.scale));
        }
    }

    private void applyTranslation(Transform t) {
        for (int i = 0; i < basePoints.size(); i++) {
            Point2f p = basePoints.get(i);
            Point2f np = new Point2f();
            np.x = p.x + t.translateX;
            np.y = p.y + t.translateY;
            // Each entry is replaced by a new point, so the objects in basePoints and the corner
            // fields are never moved.
            points.set(i, np);
        }
    }

    public void translate(TimeValue time, float x, float y) {
        state.translateX += x;
        state.translateY += y;
        setOwner(state);
        updateAt(time);
    }

    public void setPoint(int id, float x, float y) {
        // Only points changes, so the next updateAt, which rebuilds from basePoints, discards this
        // edit.
        points.set(id, new Point2f(x, y));
        updateAndGetMatrix();
    }

    public void setTopLeft(Point2f p) {
        points.set(0, p);
        basePoints.set(0, p);
    }

    public void setScaleAt(TimeValue time, float s) {
        float ar = state.aspect;
        // Starting from a fresh Transform resets translation; rotation comes from the angle field
        // rather than the previous state, and only the aspect carries over.
        state = new Transform();
        state.scale = s;
        state.rotate = angle;
        state.aspect = ar;
        setOwner(state);
        updateAt(time);
    }

    public void setAngleAndAspect(float angle, float aspect) {
        this.angle = angle;
        // Before a JSON load the rotation follows the given angle; after one, the loaded rotation
        // is kept.
        state.rotate = !restored ? angle : state.rotate;
        state.aspect = aspect;
        rebuildQuad();
        setOwner(state);
        refresh();
    }

    public TransformEffect(JSONObject json) {
        this();
        state = parseOwner(json);
        try {
            // A missing flag throws and is caught. flip_horiz is read first, so if it is absent
            // both flips stay false. quad is not rebuilt here, so loaded flips apply on the next
            // rebuildQuad.
            flipHorizontal = json.getBoolean("flip_horiz");
            flipVertical = json.getBoolean("flip_vert");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resetAnimation(OptionsUtil.OptionsType.TRANSFORM);
        restored = true;
    }

    public TransformEffect(JSONObject state, JSONObject animation, TimeRange parentRange) {
        this();
        this.state = parseOwner(state);
        initAnimation(OptionsUtil.OptionsType.TRANSFORM, animation, parentRange);
        setOwner(this.state);
        restored = true;
    }

    @Override
    public JSONObject toJson() {
        // The flags are added to the state's own JSON, so the single-object constructor can read
        // both back.
        JSONObject json = state.toJson();
        try {
            json.put("flip_horiz", flipHorizontal);
            json.put("flip_vert", flipVertical);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setBottomLeft(Point2f p) {
        points.set(3, p);
        basePoints.set(3, p);
    }

    @Override
    public void addKeyframe(TimeValue time) {
        super.addKeyframe(time);
        // Stores state.copy() under the track name from getTypeName, "transform".
        putKeyframe(getTypeName(), state.copy(), time);
    }
}
