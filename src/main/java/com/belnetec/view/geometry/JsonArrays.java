/*
 * Converts Point2 values and float arrays to and from org.json arrays of doubles. A point is
 * written as [x, y]. Reading a point needs at least two elements and ignores any after the second.
 */
package com.belnetec.view.geometry;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrays
{
    public static JSONArray pointToJsonArray(Point2 paramPoint2)
    {
        float[] arrayOfFloat = new float[2];
        arrayOfFloat[0] = paramPoint2.x;
        arrayOfFloat[1] = paramPoint2.y;
        return floatsToJsonArray(arrayOfFloat);
    }

    public static Point2 pointFromJsonArray(JSONArray paramJSONArray)
    {
        // Null or fewer than two elements gives null rather than a point.
        if ((paramJSONArray == null) || (paramJSONArray.length() < 2))
        {
            return null;
        }
        float[] arrayOfFloat = floatsFromJsonArray(paramJSONArray);
        return Point2.of(arrayOfFloat[0], arrayOfFloat[1]);
    }

    public static JSONArray floatsToJsonArray(float[] paramArrayOfFloat)
    {
        JSONArray localJSONArray = new JSONArray();
        for (int i = 0; i < paramArrayOfFloat.length; i++) {
            try {
                // The float is widened to double, so 0.1f is stored as 0.10000000149011612. If put
                // throws JSONException, the exception is printed and the loop goes on.
                localJSONArray.put(i, Double.valueOf(paramArrayOfFloat[i]));
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
        }
        return localJSONArray;
    }

    public static float[] floatsFromJsonArray(JSONArray paramJSONArray)
    {
        float[] arrayOfFloat = new float[paramJSONArray.length()];
        for (int i = 0; i < paramJSONArray.length(); i++)
            try
            {
                // An element that isn't a number makes getDouble throw; that slot stays 0.0 and
                // the rest are still read.
                arrayOfFloat[i] = ((float)paramJSONArray.getDouble(i));
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
        return arrayOfFloat;
    }
}
