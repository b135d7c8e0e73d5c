package com.belnetec.view.geometry;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public class ViewCoordinates
{
    // Maps a point from paramView1's coordinate space into paramView2's through their common ancestor.
    public static boolean mapPoint(View paramView1, View paramView2, Point2F paramPoint2F1, Point2F paramPoint2F2)
    {
        // False when any argument is null or the views are in different trees; the output point is
        // then left unchanged.
        if ((paramView1 == null) || (paramView2 == null) || (paramPoint2F1 == null) || (paramPoint2F2 == null))
            return false;
        if (paramView1 == paramView2)
        {
            paramPoint2F2.x = paramPoint2F1.x;
            paramPoint2F2.y = paramPoint2F1.y;
            return true;
        }
        if (paramView1.getRootView() != paramView2.getRootView())
            return false;
        // Each chain starts at the view itself and runs up toward the root.
        List localList1 = ancestorChain(paramView1);
        List localList2 = ancestorChain(paramView2);
        // The first match in the first chain's order is the nearest common ancestor, which may be
        // one of the two views.
        View localView = firstCommonView(localList1, localList2);
        // Each matrix maps a view's local coordinates into the ancestor's. Each step applies the
        // view's own transform, then its offset within the parent less the parent's scroll.
        Matrix localMatrix1 = matrixUpTo(localList1, localView);
        Matrix localMatrix2 = matrixUpTo(localList2, localView);
        Matrix localMatrix3 = new Matrix();
        // If the matrix cannot be inverted, invert returns false and the identity is used.
        localMatrix2.invert(localMatrix3);
        // postConcat applies source-to-ancestor first, then ancestor-to-target.
        localMatrix1.postConcat(localMatrix3);
        float[] arrayOfFloat = new float[2];
        arrayOfFloat[0] = paramPoint2F1.x;
        arrayOfFloat[1] = paramPoint2F1.y;
        localMatrix1.mapPoints(arrayOfFloat);
        paramPoint2F2.x = arrayOfFloat[0];
        paramPoint2F2.y = arrayOfFloat[1];
        return true;
    }

    private static List<View> ancestorChain(View paramView)
    {
        LinkedList localLinkedList = new LinkedList();
        if (paramView == null)
            return localLinkedList;
        do
        {
            localLinkedList.add(paramView);
            // Stops at the first parent that is not a ViewGroup, which ends the chain at the top
            // of the view tree.
            if (!(paramView.getParent() instanceof ViewGroup))
                break;
            paramView = (View)paramView.getParent();
        }
        while (paramView != null);
        return localLinkedList;
    }

    private static View firstCommonView(List<View> paramList1, List<View> paramList2)
    {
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

    private static Matrix matrixUpTo(List<View> paramList, View paramView)
    {
        Matrix localMatrix = new Matrix();
        for (int i = 0; i < paramList.size(); i++)
        {
            View localView = paramList.get(i);
            if (localView == paramView)
                break;
            localMatrix.postConcat(localView.getMatrix());
            View localParent = paramList.get(i + 1);
            localMatrix.postTranslate(localView.getLeft() - localParent.getScrollX(), localView.getTop() - localParent.getScrollY());
        }
        return localMatrix;
    }
}
