/*
 * Turns a set of integer color settings into the values a color-adjustment stage reads:
 * three-entry level arrays, scalar factors for brightness, contrast, temperature and the like, and
 * red, green, blue and master tone-curve lookup tables. Settings arrive through setValue, setData,
 * the JSON constructor or keyframe interpolation, and each path writes into the shared
 * ColorSettings before recomputing derived state. setData, interpolation and owner values go
 * through refresh, while setValue recomputes only the curves or levels for RGB and gamma edits.
 * The remaining factors are computed on demand by their getters. Each curve places three knots,
 * fits a natural cubic spline, samples it over 0..255 and stores each sample's offset from the
 * identity line.
 */
package com.belnetec.videoeditor.timeline.effect;

import android.graphics.Point;
import android.graphics.PointF;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.ColorSettings;
import com.belnetec.videoeditor.timeline.JsonSerializable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONObject;

public class AdjustmentEffect extends KeyframeBase implements JsonSerializable {
    private ArrayList<Float> blueCurve;
    private PointF[] bluePoints;
    /**
     * biases, gains, multipliers, scales and offsets each hold three entries, index 0 for master,
     * 1 for red and 2 for blue, filled by the matching set*Values method.
     */
    private float[] biases;
    private PointF[] masterPoints;
    private ArrayList<Float> masterCurve;
    private float[] gains;
    private float[] multipliers;
    private ArrayList<Float> greenCurve;
    private PointF[] greenPoints;
    private float[] scales;
    private float[] offsets;
    /**
     * gammaScale and gammaOffset keep their constructor values of 1 and 0 and reach the level
     * arrays as gScale and gOffset.
     */
    private float gammaScale;
    private float lowerBound;
    private float gammaOffset;
    private ArrayList<Float> redCurve;
    private float upperBound;
    private PointF[] redPoints;
    /**
     * Scratch field that brightness, contrast, gamma, highlight and shadow getters overwrite on
     * every call.
     */
    private float value;
    /**
     * Scales how far a channel curve's middle knot moves and how far shadow and highlight move the
     * bounds.
     */
    private float curveStrength;
    private OptionsUtil.OptionsType optionsType;
    private ColorSettings data;


    /**
     * The defaults must be set before reset(), because reset passes gammaOffset and gammaScale
     * into setValues; data is still null here, so reset creates it.
     */
    public AdjustmentEffect() {
        gammaOffset = 0f;
        gammaScale = 1f;
        lowerBound = 0f;
        upperBound = 1f;
        curveStrength = 0.3f;
        optionsType = OptionsUtil.OptionsType.NONE;
        reset();
    }

    private void applyOptionsType() {
        data.selectValue(optionsType);
    }

    private float getBlue() {
        return normalize(data.blue);
    }

    public static AdjustmentEffect create() {
        return new AdjustmentEffect();
    }

    private float getGreen() {
        return normalize(data.green);
    }

    private float getRed() {
        return normalize(data.red);
    }

    /**
     * Each channel gets knots (0,0), (1,1) and a middle knot moved from (0.5,0.5) along the
     * diagonal by curveStrength * |v|. With red 50, v = 0.5 and the shift is 0.15 * 0.7071 ≈
     * 0.106, giving (0.394, 0.606), which lifts the curve; red -50 gives (0.606, 0.394), which
     * lowers it.
     */
    private void buildCurves() {
        if (getRed() > 0) {
            float pointX = 0.5f - (curveStrength * getRed()) * (float) Math.cos(Math.PI / 4);
            float pointY = 0.5f + (curveStrength * getRed()) * (float) Math.sin(Math.PI / 4);
            redPoints = new PointF[]{new PointF(0, 0), new PointF(1, 1), new PointF(pointX, pointY)};
        } else {
            // A value of zero lands here and places the middle knot at (0.5,0.5), an identity
            // curve.
            float pointX = 0.5f + (curveStrength * Math.abs(getRed())) * (float) Math.cos(Math.PI / 4);
            float pointY = 0.5f - (curveStrength * Math.abs(getRed())) * (float) Math.sin(Math.PI / 4);
            redPoints = new PointF[]{new PointF(0, 0), new PointF(1, 1), new PointF(pointX, pointY)};
        }


        if (getGreen() > 0) {
            float pointX = 0.5f - (curveStrength * getGreen()) * (float) Math.cos(Math.PI / 4);
            float pointY = 0.5f + (curveStrength * getGreen()) * (float) Math.sin(Math.PI / 4);
            greenPoints = new PointF[]{new PointF(0, 0), new PointF(1, 1), new PointF(pointX, pointY)};
        } else {
            float pointX = 0.5f + (curveStrength * Math.abs(getGreen())) * (float) Math.cos(Math.PI / 4);
            float pointY = 0.5f - (curveStrength * Math.abs(getGreen())) * (float) Math.sin(Math.PI / 4);
            greenPoints = new PointF[]{new PointF(0, 0), new PointF(1, 1), new PointF(pointX, pointY)};
        }

        if (getBlue() > 0) {
            float pointX = 0.5f - (curveStrength * getBlue()) * (float) Math.cos(Math.PI / 4);
            float pointY = 0.5f + (curveStrength * getBlue()) * (float) Math.sin(Math.PI / 4);
            bluePoints = new PointF[]{new PointF(0, 0), new PointF(1, 1), new PointF(pointX, pointY)};
        } else {
            float pointX = 0.5f + (curveStrength * Math.abs(getBlue())) * (float) Math.cos(Math.PI / 4);
            float pointY = 0.5f - (curveStrength * Math.abs(getBlue())) * (float) Math.sin(Math.PI / 4);
            bluePoints = new PointF[]{new PointF(0, 0), new PointF(1, 1), new PointF(pointX, pointY)};
        }

    }

    /**
     * buildCurves replaces the three point fields, and the setters then turn them into lookup
     * tables; the master curve is left as it is.
     */
    private void updateCurves() {
        buildCurves();
        setRedPoints(redPoints);
        setGreenPoints(greenPoints);
        setBluePoints(bluePoints);
    }

    /**
     * lowerBound and upperBound change as a side effect of getShadow and getHighlight, and reset()
     * puts them back to neutral, so the levels sent here reflect whichever of those ran last.
     */
    private void refresh() {
        setValues(lowerBound, getGamma(), upperBound, gammaOffset, gammaScale);
        updateCurves();
    }

    /**
     * Negative warmth is scaled by 1000 and positive by 2000 around 5000, so warmth -50 gives 4500
     * and warmth 50 gives 6000.
     */
    public float getTemperature() {
        float value = data.warmth / 100f;
        return value * (value < 0 ? 1000f : 2000f) + 5000f;
    }

    /**
     * Equivalent to tint * 2, so tint 50 gives 100.
     */
    public float getTint() {
        return (data.tint / 100f) * 200f;
    }

    /**
     * The level arrays must be allocated before setValues writes into them. The three channel
     * fields then share one identity point array until buildCurves assigns new ones.
     */
    public void reset() {
        if (data == null) {
            data = new ColorSettings();
        } else {
            data.reset();
        }

        offsets = new float[]{0, 0, 0};
        scales = new float[]{1, 1, 1};
        multipliers = new float[]{1, 1, 1};
        biases = new float[]{0, 0, 0};
        gains = new float[]{1, 1, 1};
        // The bounds that getShadow and getHighlight move go back to neutral too.
        lowerBound = 0f;
        upperBound = 1f;
        setValues(lowerBound, 1.0f, upperBound, gammaOffset, gammaScale);
        PointF[] points = new PointF[]{new PointF(0, 0), new PointF(0.5f, 0.5f), new PointF(1, 1)};

        redPoints = greenPoints = bluePoints = points;
        masterPoints = new PointF[]{new PointF(0, 0), new PointF(0.5f, 0.5f), new PointF(1, 1)};
        setMasterPoints(masterPoints);
        setRedPoints(redPoints);
        setGreenPoints(greenPoints);
        setBluePoints(bluePoints);
    }

    public void setBluePoints(PointF[] points) {
        bluePoints = points;
        blueCurve = computeCurveLut(bluePoints);

    }

    public void setRedPoints(PointF[] points) {
        redPoints = points;
        redCurve = computeCurveLut(redPoints);
    }

    /**
     * Writes the same levels into index 0 (master), 1 (red) and 2 (blue) of each array.
     */
    public void setValues(float lowerBounds, float gamma, float upperBounds, float gOffset, float gScale) {
        setMasterValues(lowerBounds, gamma, upperBounds, gOffset, gScale);
        setRedValues(lowerBounds, gamma, upperBounds, gOffset, gScale);
        setBlueValues(lowerBounds, gamma, upperBounds, gOffset, gScale);

    }

    public void setMasterValues(float lowerBounds, float gamma, float upperBounds, float gOffset, float gScale) {
        offsets[0] = lowerBounds;
        scales[0] = gamma;
        multipliers[0] = upperBounds;
        biases[0] = gOffset;
        gains[0] = gScale;
    }

    /**
     * Starts from the defaults, loads the settings from JSON, then passes them through setData so
     * the levels and curves reflect them.
     */
    public AdjustmentEffect(JSONObject json) {
        this();
        data.fromJson(json);
        setData(data);
    }

    @Override
    public JSONObject toJson() {
        return data.toJson();
    }

    public ColorSettings getData() {
        return data;
    }

    /**
     * Reads the setting for whichever option type setOptionsType last selected.
     */
    public int getValue() {
        return data.getValue(optionsType);
    }

    public OptionsUtil.OptionsType getSelectedOptionsType() {
        return optionsType;
    }

    public ArrayList<Float> getBlueCurve() {
        return blueCurve;
    }

    /**
     * Brightness 40 normalizes to 0.4 and returns 0.2.
     */
    public float getBrightness() {
        value = normalize(data.brightness);
        return value = value * 0.5f;
    }

    /**
     * Negative contrast is halved, so -50 gives 0.75 and 50 gives 1.5; zero gives 1.
     */
    public float getContrast() {
        value = normalize(data.contrast);
        if (value < 0)
            value = 1 + 0.5f * value;
        else
            value = 1 + value;
        return value;
    }

    public float getExposure() {
        return normalize(data.exposure);
    }

    /**
     * Both branches come to 1 + v, so gamma 50 gives 1.5 and -50 gives 0.5.
     */
    public float getGamma() {
        value = normalize(data.gamma);
        if (value > 0) {
            value = value + 1;
        } else {
            value = 1 - Math.abs(value);
        }
        return value;
    }

    public ArrayList<Float> getGreenCurve() {
        return greenCurve;
    }

    public float getHighlight() {
        value = normalize(data.highlight);
        // Positive highlight lowers upperBound rather than the returned value. Highlight 50 sets
        // upperBound to 1 - 0.3 * 0.5 = 0.85 and returns 1. A non-positive value returns 1 + v and
        // puts upperBound back to 1.
        if (value > 0) {
            upperBound = 1 - curveStrength * value;
            value = 1;
        } else {
            upperBound = 1f;
            value = 1 + value;
        }
        return value;
    }

    public float getHue() {
        return data.hue;
    }

    public float[] getMultipliers() {
        return multipliers;
    }

    public float[] getGains() {
        return gains;
    }

    public float[] getScales() {
        return scales;
    }

    public float[] getOffsets() {
        return offsets;
    }

    public float[] getBiases() {
        return biases;
    }

    public ArrayList<Float> getRedCurve() {
        return redCurve;
    }

    public ArrayList<Float> getMasterCurve() {
        return masterCurve;
    }

    /**
     * Equivalent to (saturation + 100) / 100, so -100 gives 0, 0 gives 1 and 50 gives 1.5.
     */
    public float getSaturation() {
        return (data.saturation + 100.0f) * 2 / 200;
    }

    public float getShadow() {
        value = normalize(data.shadow);
        // Only a negative shadow raises lowerBound, so -50 sets it to 0.15. Other values put it
        // back to 0.
        if (value < 0) {
            lowerBound = curveStrength * Math.abs(value);
        } else {
            lowerBound = 0f;
        }
        return value;
    }

    /**
     * Maps the integer settings to fractions, so 50 becomes 0.5.
     */
    public float normalize(int value) {
        return value / 100.0f;
    }

    @Override
    public ColorSettings parseOwner(JSONObject jsonObject) {
        return new ColorSettings(jsonObject);
    }

    /**
     * Solves the tridiagonal system for the spline's second derivatives at each knot. Fewer than
     * two knots returns null.
     */
    private ArrayList<Double> computeSplineCoefficients(Point[] points) {
        int count = points.length;
        if (count <= 1)
            return null;

        double[][] matrix = new double[count][3];
        double[] result = new double[count];

        matrix[0][1] = 1;
        // set the equation for the interior knots
        for (int i = 1; i < count - 1; i++) {
            Point p1 = points[i - 1];
            Point p2 = points[i];
            Point p3 = points[i + 1];

            // Each interior row links a knot to its neighbours through their x spacings, following
            // the cubic spline continuity equations.
            matrix[i][0] = (p2.x - p1.x) / 6.0;
            matrix[i][1] = (p3.x - p1.x) / 3.0;
            matrix[i][2] = (p3.x - p2.x) / 6.0;

            // Difference of the slopes on either side of the knot. For knots (0,0), (127,127) and
            // (255,255) both slopes are 1, so every coefficient comes out 0 and the spline is a
            // straight line.
            result[i] = (p3.y - p2.y) / (double) (p3.x - p2.x) - (p2.y - p1.y) / (double) (p2.x - p1.x);
        }

        // the end points
        result[0] = 0.0;
        result[count - 1] = 0.0;
        matrix[count - 1][1] = 1;

        // solving pass1 (up->down)
        for (int i = 1; i < count; i++) {
            // Forward elimination clears the sub-diagonal so each row depends only on the next
            // one.
            double k = matrix[i][0] / matrix[i - 1][1];
            matrix[i][1] -= (k * matrix[i - 1][2]);
            matrix[i][0] = 0;
            result[i] -= (k * result[i - 1]);
        }

        // solving pass2 (down->up)
        for (int i = count - 2; i >= 0; i--) {
            // Back substitution clears the super-diagonal, leaving a diagonal system that the loop
            // below divides out.
            double t = matrix[i][2] / matrix[i + 1][1];
            matrix[i][1] -= (t * matrix[i + 1][0]);
            matrix[i][2] = 0;
            result[i] -= (t * result[i + 1]);
        }
        ArrayList<Double> coeffs = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            coeffs.add(result[i] / matrix[i][1]);
        }
        return coeffs;
    }

    public void setGreenPoints(PointF[] points) {
        greenPoints = points;
        greenCurve = computeCurveLut(greenPoints);
    }

    public void setRedValues(float lowerBounds, float gamma, float upperBounds, float gOffset, float gScale) {
        offsets[1] = lowerBounds;
        scales[1] = gamma;
        multipliers[1] = upperBounds;
        biases[1] = gOffset;
        gains[1] = gScale;
    }

    public void setMasterPoints(PointF[] points) {
        masterPoints = points;
        masterCurve = computeCurveLut(masterPoints);
    }

    public void setBlueValues(float lowerBounds, float gamma, float upperBounds, float gOffset, float gScale) {
        offsets[2] = lowerBounds;
        scales[2] = gamma;
        multipliers[2] = upperBounds;
        biases[2] = gOffset;
        gains[2] = gScale;
    }

    /**
     * Sorts a copy of the knots by x, scales them to integer 0..255 coordinates, samples the
     * spline and pads it to cover 0..255. It then stores y - x for each sample: the distance is
     * measured at equal x, so it is just |y - x|, negated when the curve lies below the diagonal.
     * A sample at (100,120) stores 20.
     */
    private ArrayList<Float> computeCurveLut(PointF[] points) {
        if (points == null || points.length <= 0) {
            return null;
        }

        // Cloning keeps the caller's array in its original order while the knots are sorted for
        // the spline.
        PointF[] pointFS = points.clone();
        Arrays.sort(pointFS, new Comparator<PointF>() {
            @Override
            public int compare(PointF t0, PointF t1) {
                if (t0.x < t1.x) {
                    return -1;
                } else if (t0.x > t1.x) {
                    return 1;
                }
                return 0;
            }
        });

        Point[] pointList = new Point[pointFS.length];

        for (int i = 0; i < points.length; i++) {
            PointF pointF = pointFS[i];
            // The int cast truncates, so 0.394 becomes 100 and 0.5 becomes 127.
            pointList[i] = new Point((int) (pointF.x * 255.0f), (int) (pointF.y * 255.0f));
        }

        ArrayList<Point> rawCurve = sampleSpline(pointList);
        // Fill in the ends of the 0..255 range that the sampled curve does not reach
        if (rawCurve.get(0).x > 0) {
            int firstX = rawCurve.get(0).x;
            for (int x = firstX - 1; x >= 0; x--) {
                rawCurve.add(0, new Point(x, 0));
            }
        }

        if (rawCurve.get(rawCurve.size() - 1).x < 255) {
            int lastX = rawCurve.get(rawCurve.size() - 1).x;
            for (int x = lastX + 1; x <= 255; x++) {
                rawCurve.add(new Point(x, 255));
            }
        }
        ArrayList<Float> returnCurve = new ArrayList<>(rawCurve.size());
        // Store each curve point's signed distance from the identity line (x, x).
        for (Point toneCurve : rawCurve) {

            Point point1 = new Point(toneCurve.x, toneCurve.x);
            float delta = (float) Math.sqrt(Math.pow(point1.x - toneCurve.x, 2) + Math.pow(point1.y - toneCurve.y, 2));
            if (point1.y > toneCurve.y) {
                delta = -delta;
            }
            returnCurve.add(delta);
        }
        return returnCurve;


    }

    /**
     * Selecting a type also marks it in the settings, so getValue and setValue act on that option.
     */
    public void setOptionsType(OptionsUtil.OptionsType optionsType) {
        this.optionsType = optionsType;
        applyOptionsType();
    }

    /**
     * Evaluates the spline at every integer x from each knot up to but not including the next,
     * clamping y to 0..255.
     */
    private ArrayList<Point> sampleSpline(Point[] pointList) {
        ArrayList<Double> coefficients = computeSplineCoefficients(pointList);
        int count = coefficients.size();
        if (count < 1)
            return null;

        double[] result = new double[count];
        for (int i = 0; i < count; i++) {
            result[i] = coefficients.get(i);
        }

        // Sample the spline at every integer x between consecutive knots.
        ArrayList<Point> outPoints = new ArrayList<>(count + 1);
        for (int i = 0; i < pointList.length - 1; i++) {
            Point point1 = pointList[i];
            Point point2 = pointList[i + 1];
            for (int k = point1.x; k < point2.x; k++) {
                // relative position between the two knots
                double t = k - point1.x;
                t /= (point2.x - point1.x);
                double u = 1 - t;

                //apply the spline function here
                double yocor = u * point1.y + t * point2.y;
                double hByte = point2.x - point1.x;
                hByte *= hByte;
                yocor += ((result[i] * ((u * u * u) - u) +
                        result[i + 1] * ((t * t * t) - t)) * hByte / 6.0);
                if (yocor > 255.0) {
                    yocor = 255.0;
                } else if (yocor < 0.0) {
                    yocor = 0.0;
                }
                outPoints.add(new Point(k, (int) Math.round(yocor)));
            }
        }
        // Append the last knot when the sampled curve has exactly 255 points
        if (outPoints.size() == 255) {
            outPoints.add(pointList[pointList.length - 1]);
        }

        return outPoints;
    }

    /**
     * Writes the value into the field for the selected option type, then records it as the current
     * value in the settings.
     */
    public void setValue(int newValue) {
        setOptionValue(optionsType, newValue);
        data.setCurrentValue(newValue);
    }

    public int getValueFor(OptionsUtil.OptionsType optionsType) {
        return data.getValue(optionsType);
    }

    @Override
    protected OptionsUtil.OptionsType getOptionsType() {
        return OptionsUtil.OptionsType.ADJUSTMENT;
    }

    /**
     * Takes a keyframe's settings as the live state and rebuilds levels and curves; null is
     * ignored.
     */
    @Override
    protected void applyOwnerValue(JsonSerializable value) {
        if (value != null) {
            data = ((ColorSettings) value).copy();
            refresh();
        }
    }

    /**
     * Red, green and blue edits rebuild the channel curves at once, and gamma rewrites the level
     * arrays. The other cases only store the value, which the getters read later. A type with no
     * case, such as NONE, changes nothing.
     */
    private void setOptionValue(OptionsUtil.OptionsType optionsType, int value) {
        switch (optionsType) {

            case EXPOSURE:
                data.exposure = value;
                break;
            case BRIGHTNESS:
                data.brightness = value;
                break;
            case CONTRAST:
                data.contrast = value;
                break;
            case SATURATION:
                data.saturation = value;
                break;
            case GREEN:
                data.green = value;
                updateCurves();
                break;
            case RED:
                data.red = value;
                updateCurves();
                break;
            case BLUE:
                data.blue = value;
                updateCurves();
                break;
            case WARMTH:
                data.warmth = value;
                break;
            case GAMMA:
                data.gamma = value;
                setValues(lowerBound, getGamma(), upperBound, gammaOffset, gammaScale);
                break;
            case TINT:
                data.tint = value;
                break;
            case HUE:
                data.hue = value;
                break;
            case HIGHLIGHT:
                data.highlight = value;
                break;
            case SHADOW:
                data.shadow = value;
                break;
        }
    }

    /**
     * Stores data.copy() under the "adjustment" name at this time, after the base class's own
     * keyframe handling.
     */
    @Override
    public void addKeyframe(TimeValue timeValue) {
        super.addKeyframe(timeValue);
        putKeyframe(getTypeName(), data.copy(), timeValue);
    }

    @Override
    public String getTypeName() {
        return "adjustment";
    }

    /**
     * Passes each of the thirteen settings through lerp with the current, start and end times in
     * seconds, truncates toward zero with the int cast, writes the results into data, then
     * rebuilds levels and curves.
     */
    @Override
    protected void interpolateBetween(TimeValue time, String typeName, KeyframeTrack.Entry start, KeyframeTrack.Entry end) {
        float startTime = start.time.toSeconds();
        float endTime = end.time.toSeconds();
        float currentTime = time.toSeconds();
        ColorSettings startData = (ColorSettings) start.value;
        ColorSettings endData = (ColorSettings) end.value;
        int brightness = (int) lerp(currentTime, startTime, endTime, startData.brightness, endData.brightness);
        int contrast = (int) lerp(currentTime, startTime, endTime, startData.contrast, endData.contrast);
        int exposure = (int) lerp(currentTime, startTime, endTime, startData.exposure, endData.exposure);
        int hue = (int) lerp(currentTime, startTime, endTime, startData.hue, endData.hue);
        int tint = (int) lerp(currentTime, startTime, endTime, startData.tint, endData.tint);
        int warmth = (int) lerp(currentTime, startTime, endTime, startData.warmth, endData.warmth);
        int red = (int) lerp(currentTime, startTime, endTime, startData.red, endData.red);
        int green = (int) lerp(currentTime, startTime, endTime, startData.green, endData.green);
        int blue = (int) lerp(currentTime, startTime, endTime, startData.blue, endData.blue);
        int saturation = (int) lerp(currentTime, startTime, endTime, startData.saturation, endData.saturation);
        int gamma = (int) lerp(currentTime, startTime, endTime, startData.gamma, endData.gamma);
        int highlight = (int) lerp(currentTime, startTime, endTime, startData.highlight, endData.highlight);
        int shadow = (int) lerp(currentTime, startTime, endTime, startData.shadow, endData.shadow);
        data.brightness = brightness;
        data.contrast = contrast;
        data.exposure = exposure;
        data.hue = hue;
        data.tint = tint;
        data.warmth = warmth;
        data.red = red;
        data.green = green;
        data.blue = blue;
        data.saturation = saturation;
        data.gamma = gamma;
        data.highlight = highlight;
        data.shadow = shadow;
        refresh();
    }

    /**
     * Marks the current option type in the settings and rebuilds levels and curves from them.
     */
    public void setData(ColorSettings data) {
        this.data = data.copy();
        this.data.selectValue(optionsType);
        refresh();
    }

}
