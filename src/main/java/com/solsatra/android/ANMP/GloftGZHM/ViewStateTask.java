/*
 * Applies a requested popup visibility to the component's content view. When the result differs
 * from the given previous state, it reports a visible or invisible view state through the bridge.
 * An inactive component is always hidden.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.view.View;

class ViewStateTask implements Runnable
{
    final PopUpsViewComponent component;
    final boolean visible;
    final int state;
    
    ViewStateTask(PopUpsViewComponent in_component, boolean in_visible, int in_state)
    {
    	component = in_component;
    	visible = in_visible;
    	state = in_state;
    }
    
    @Override
    public void run()
    {
        if(component.isActive)
        {
        	// Hiding uses GONE, so the view also gives up its layout space.
        	component.contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        	component.visible = visible;
            // report only when the visibility actually changed
            if(component.contentView.getVisibility()!=state)
            {
                // Example: with state GONE and visible true, VISIBLE differs from GONE, so
                // E_VS_VISIBLE is sent; with state VISIBLE and visible true, nothing is sent.
                PopUpsBridgeClass.OnViewState((component.contentView.getVisibility()== View.VISIBLE)? 
                		PopUpsManager.ViewState.E_VS_VISIBLE.getValue() :  PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
            }
        }
        else
        {
            component.contentView.setVisibility(View.GONE);
            component.visible = false;
            // The requested visibility is ignored here: the view is forced to GONE, and an
            // invisible state is reported unless state was already GONE.
            if(View.GONE!=state)
            {
                PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
            }
        }
    }
}
