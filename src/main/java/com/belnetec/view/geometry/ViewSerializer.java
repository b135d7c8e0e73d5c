/*
 * Converts Rect and Paint to and from JSONObject, and finds a text size for a TextView by
 * measuring it repeatedly. A Rect uses the keys left, top, right and bottom. A Paint uses its flag
 * bits, color, style name and stroke width. The readers accept null: a null object gives a zero
 * Rect, or a new Paint in the default color.
 */
package com.belnetec.view.geometry;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewSerializer
{
    /**
     * A null rect throws NullPointerException on the first field read; it is caught, and the empty
     * object is returned.
     */
    public static JSONObject rectToJson(Rect paramRect)
    {
        JSONObject localJSONObject = new JSONObject();
        try
        {
            localJSONObject.put("left", paramRect.left);
            localJSONObject.put("right", paramRect.right);
            localJSONObject.put("bottom", paramRect.bottom);
            localJSONObject.put("top", paramRect.top);
            return localJSONObject;
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
        catch (NullPointerException localNullPointerException)
        {
            localNullPointerException.printStackTrace();
        }
        return localJSONObject;
    }

    public static JSONObject paintToJson(Paint paramPaint)
    {
        JSONObject localJSONObject = new JSONObject();
        if (paramPaint != null)
        {
            try
            {
                // Stores the whole flag bitmask under "alias_flag", not only the antialias bit.
                localJSONObject.put("alias_flag", paramPaint.getFlags());
                localJSONObject.put("paint_color", paramPaint.getColor());
                localJSONObject.put("paint_style", paramPaint.getStyle().name());
                localJSONObject.put("paint_stroke_width", paramPaint.getStrokeWidth());
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
        }
        // A null Paint gives an empty object.
        return localJSONObject;
    }

    public static Paint paintFromJson(JSONObject paramJSONObject, int defaultColor)
    {
        Paint paint;
        if (paramJSONObject != null)
        {
            paint = new Paint();
            if (paramJSONObject.has("alias_flag"))
                paint = new Paint(paramJSONObject.optInt("alias_flag"));
            paint.setColor(paramJSONObject.optInt("paint_color", defaultColor));
            if (paramJSONObject.has("paint_style"))
                paint.setStyle(Paint.Style.valueOf(paramJSONObject.optString("paint_style")));
            if (paramJSONObject.has("paint_stroke_width"))
                paint.setStrokeWidth((float)paramJSONObject.optDouble("paint_stroke_width", DensityUtils.dpToPx(3)));
        }
        else
        {
            paint = new Paint();
            paint.setColor(defaultColor);
        }
        return paint;
    }

    public static Rect rectFromJson(JSONObject paramJSONObject)
    {
        if (paramJSONObject == null)
        {
            return new Rect(0, 0, 0, 0);
        }
        // Missing keys read as 0.
        return new Rect(paramJSONObject.optInt("left"), paramJSONObject.optInt("top"), paramJSONObject.optInt("right"), paramJSONObject.optInt("bottom"));
    }

    // Binary search between low and high for a text size whose measured width matches target.x.
    public static float fitTextSize(TextView textView, Point2 target, int low, int size, int high)
    {
        // Sizes are in pixels. On every path the TextView is left at the returned size.
        setTextSizeKeepText(textView, size);
        // Width after measuring at the current size with no parent limit.
        float f1 = textView.getMeasuredWidth();
        if (f1 > target.x)
        {
            // Too wide, so halve toward low: low 10, size 30 tries 20 next, with 30 as the new
            // high.
            int j = (low + size) / 2;
            // When the midpoint reaches low, size is returned even though it measured too wide:
            // low 10, size 11 gives 11.
            if ((j < size) && (j != low))
                return fitTextSize(textView, target, low, j, size);
            return size;
        }
        if (f1 >= target.x)
            return size;
        // Too narrow, so move halfway toward high: size 20, high 40 tries 30 next.
        int i = (size + high) / 2;
        // Only reached when size is already at or above high; the view is set to high.
        if (i >= high)
        {
            setTextSizeKeepText(textView, high);
            return high;
        }
        // When high is size + 1 the midpoint equals size, so high is set and returned without
        // measuring: size 20, high 21 gives 21.
        if (size != i)
            return fitTextSize(textView, target, size, i, high);
        setTextSizeKeepText(textView, high);
        return high;
    }

    /**
     * Sets the size in pixels and measures again, so getMeasuredWidth reports the width at the new
     * size.
     */
    private static void setTextSizeKeepText(TextView paramTextView, float paramFloat)
    {
        String str = paramTextView.getText().toString();
        // The text is set again after the size change.
        paramTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramFloat);
        paramTextView.setText(str);
        // With no limit on either side, getMeasuredWidth reports the natural
        // width with no parent limit.
        paramTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }
}
