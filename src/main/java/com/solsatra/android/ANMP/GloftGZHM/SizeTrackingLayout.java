/*
 * Relative layout that records its first reported size in the main activity's initial width and
 * height fields.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.content.Context;
import android.widget.RelativeLayout;

public class SizeTrackingLayout extends RelativeLayout
{
    final MainActivity activity;
    
    public SizeTrackingLayout(MainActivity in_activity, Context ctx)
    {
        super(ctx);
        activity = in_activity;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    { 
        // only the first reported size is stored
        if(!activity.sizeInitialized)
        {
        	activity.initialWidth = w;
        	activity.initialHeight = h;
        	activity.sizeInitialized = true;
        }
        // The parent call runs on every size change, so normal layout handling goes on after the
        // first size is stored.
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
