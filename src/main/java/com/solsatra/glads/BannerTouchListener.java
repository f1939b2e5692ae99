package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;

// the banner does not scroll
class BannerTouchListener implements View.OnTouchListener
{
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
