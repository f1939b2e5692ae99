package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;

// Stand-in for Google Play services (not served): the +1 button of a page; a click hands the
// listener the intent that +1s it. It draws nothing.
public class PlusOneButton extends View implements View.OnClickListener
{
    String url;
    i listener;

    public PlusOneButton(Context context)
    {
        super(context);
        setOnClickListener(this);
    }

    public void setAnnotation(int annotation)
    {
    }

    public void setOnPlusOneClickListener(i listener)
    {
        this.listener = listener;
    }

    // initialize
    public void a(String url, i listener)
    {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View view)
    {
        listener.onPlusOneClick(new Intent("com.google.android.gms.plus.PLUS_ONE").putExtra("url", url));
    }
}
