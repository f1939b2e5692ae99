/*
 * Mutable rectangle of left, top, right and bottom edges tied to one popup view component; only
 * the component reference is fixed after construction.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class Bounds
{ 
    final PopUpsViewComponent component; 
    public int left;
    public int top;
    public int right;
    public int bottom;
    
    
    public Bounds(PopUpsViewComponent in_component, int in_left, int in_top, int in_right, int in_bottom)
    { 
    	component = in_component;
        left = in_left;
        top = in_top;
        right = in_right;
        bottom = in_bottom;
    }
}
