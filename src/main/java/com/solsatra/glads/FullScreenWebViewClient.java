package com.solsatra.glads;

class FullScreenWebViewClient extends GLWebViewClient
{
	FullScreenWebViewClient(int mode)
	{
		super(mode);
	}
}
