package com.solsatra.glads;

// closes the full screen ad: its activity ends (FullScreenFinishTask frees the views), else its views go
class FullScreenCloseTask implements Runnable
{
	@Override
	public void run()
	{
		if (GLAdFullScreen.launchedAsActivity)
			GLAdFullScreen.activityRef.finish();
		else
			new FullScreenDestroyTask().run();
	}
}
