/*
 * Maps a point from one Android view's coordinate space into another's. mapPoint lists each view's
 * chain of parents and finds their nearest shared ancestor. It builds a matrix from each view up
 * to that ancestor, then applies the source's matrix followed by the inverse of the target's. On
 * null arguments or views in different trees it returns false and leaves out unchanged.
 */
package com.belnetec.view.geometry;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public class ViewCoordinates
{
    // Maps a point from fromView's coordinate space into toView's through their common ancestor.
    public static boolean mapPoint(View fromView, View toView, Point2F point, Point2F out)
    {
        if ((fromView == null) || (toView == null) || (point == null) || (out == null))
            return false;
        if (fromView == toView)
        {
            out.x = point.x;
            out.y = point.y;
            return true;
        }
        // Views under different roots share no ancestor, so there is nothing to map through.
        if (fromView.getRootView() != toView.getRootView())
            return false;
        List localList1 = ancestorChain(fromView);
        List localList2 = ancestorChain(toView);
        // list1 starts at fromView, so the first match is fromView's nearest ancestor, or fromView
        // itself, that also lies on toView's chain.
        View localView = firstCommonView(localList1, localList2);
        // Each matrix maps a view's local coordinates into the ancestor's. Each step applies the
        // view's own transform, then its offset within the parent less the parent's scroll.
        Matrix localMatrix1 = matrixUpTo(localList1, localView);
        Matrix localMatrix2 = matrixUpTo(localList2, localView);
        Matrix localMatrix3 = new Matrix();
        // If the target's matrix can't be inverted, for example at zero scale, invert returns
        // false and leaves the identity, so the point is mapped only up to the ancestor.
        localMatrix2.invert(localMatrix3);
        // postConcat applies the inverse after the source matrix: source to ancestor, then
        // ancestor to target.
        localMatrix1.postConcat(localMatrix3);
        float[] arrayOfFloat = new float[2];
        arrayOfFloat[0] = point.x;
        arrayOfFloat[1] = point.y;
        localMatrix1.mapPoints(arrayOfFloat);
        out.x = arrayOfFloat[0];
        out.y = arrayOfFloat[1];
        return true;
    }

    private static List<View> ancestorChain(View paramView)
    {
        // Ordered from the view itself upward; the chain ends at the first view whose parent isn't
        // a ViewGroup.
        LinkedList localLinkedList = new LinkedList();
        if (paramView == null)
            return localLinkedList;
        do
        {
            localLinkedList.add(paramView);
            if (!(paramView.getParent() instanceof ViewGroup))
                break;
            paramView = (View)paramView.getParent();
        }
        while (paramView != null);
        return localLinkedList;
    }

    private static View firstCommonView(List<View> paramList1, List<View> paramList2)
    {
        // Compares by identity in nested loops. Returns null if the chains share no view.
        for (int i = 0; i < paramList1.size(); i++)
        {
            View localView1 = paramList1.get(i);
            for (int j = 0; j < paramList2.size(); j++)
            {
                View localView2 = paramList2.get(j);
                if (localView1 == localView2)
                    return localView1;
            }
        }
        return null;
    }

    /**
     * The ancestor must lie in the list: the parent is read at i + 1, which exists only while the
     * loop hasn't reached the chain's last view. Identity transforms at left 10, top 20, with the
     * parent scrolled to (0, 5), map (1, 1) to (11, 16).
     */
    private static Matrix matrixUpTo(List<View> paramList, View paramView)
    {
        Matrix localMatrix = new Matrix();
        for (int i = 0; i < paramList.size(); i++)
        {
            View localView = paramList.get(i);
            if (localView == paramView)
                break;
            // getMatrix is the view's own transform, such as translation, rotation and scale about
            // its pivot.
            localMatrix.postConcat(localView.getMatrix());
            View localParent = paramList.get(i + 1);
            localMatrix.postTranslate(localView.getLeft() - localParent.getScrollX(), localView.getTop() - localParent.getScrollY());
        }
        return localMatrix;
    }
}
