/*
 * Checks ViewSerializer's JSON round trips for Rect and Paint and its defaults for null JSON. It
 * also checks that fitTextSize finds a text size whose measured width matches a target, and
 * JsonArrays' point and float conversions.
 */
package com.belnetec.view.geometry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real Paint state and text measurement, which the paint round trip and
 * fitTextSize depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewSerializerTest {

    @Test
    public void rectsAndPaintsRoundTripThroughJson() {
        Rect rect = new Rect(1, 2, 30, 40);
        assertEquals(rect, ViewSerializer.rectFromJson(ViewSerializer.rectToJson(rect)));
        assertEquals(new Rect(), ViewSerializer.rectFromJson(null));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        // The colour stored in the JSON wins over the blue default, which applies only when the
        // JSON is null.
        Paint copy = ViewSerializer.paintFromJson(ViewSerializer.paintToJson(paint), Color.BLUE);
        assertEquals(paint.getFlags(), copy.getFlags());
        assertEquals(Color.RED, copy.getColor());
        assertEquals(Paint.Style.STROKE, copy.getStyle());
        assertEquals(5f, copy.getStrokeWidth(), 0f);
        assertEquals(Color.BLUE, ViewSerializer.paintFromJson(null, Color.BLUE).getColor());
    }

    @Test
    public void fitTextSizeFindsTheSizeThatFillsTheWidth() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText("Hello world");
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is 40 px; measure(0, 0) passes
        // UNSPECIFIED specs, so the measured width is the text's natural width.
        text.setTextSize(0, 40);
        text.measure(0, 0);
        Point2 target = Point2.of(text.getMeasuredWidth(), 0);
        // From 20 px it tries 60, then 40, whose width matches.
        assertEquals(40f, ViewSerializer.fitTextSize(text, target, 10, 20, 100), 0f);
        // fitTextSize leaves the view set to the size it returns.
        assertEquals(40f, text.getTextSize(), 0f);
    }

    @Test
    public void pointsAndFloatsGoToAndFromJsonArrays() throws Exception {
        Point2 point = JsonArrays.pointFromJsonArray(JsonArrays.pointToJsonArray(Point2.of(1.5f, -2f)));
        assertEquals(1.5f, point.x, 0f);
        assertEquals(-2f, point.y, 0f);
        // A one-element array is not a point and gives null; a non-numeric entry in a float array
        // reads as 0.
        assertNull(JsonArrays.pointFromJsonArray(new JSONArray("[1]")));
        assertArrayEquals(new float[]{3f, 0f}, JsonArrays.floatsFromJsonArray(new JSONArray("[3, \"x\"]")), 0f);
    }
}
