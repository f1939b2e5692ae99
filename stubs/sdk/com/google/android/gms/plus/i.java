package com.google.android.gms.plus;

import android.content.Intent;

// Stand-in for Google Play services (not served): this app's obfuscated name for
// PlusOneButton.OnPlusOneClickListener; it gets the intent that +1s the page
public interface i
{
    void onPlusOneClick(Intent intent);
}
