package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;

class FullScreenTouchListener implements View.OnTouchListener
{
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		GLAdFullScreen.lastEventTime = event.getEventTime();
		return false;
	}
}
