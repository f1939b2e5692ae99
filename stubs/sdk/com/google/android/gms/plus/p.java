package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.plus.a.b.a;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Google Play services (not served): this app's obfuscated name for
// PlusShare.Builder, which makes the intent of Google+'s share box
public class p
{
    final Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus");

    public p(Activity activity)
    {
    }

    // the photo
    public p a(Uri stream)
    {
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        return this;
    }

    public p a(CharSequence text)
    {
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return this;
    }

    public p a(String type)
    {
        intent.setType(type);
        return this;
    }

    public p a(String label, Uri uri, String deepLinkId)
    {
        Bundle callToAction = new Bundle();
        callToAction.putString("label", label);
        callToAction.putParcelable("url", uri);
        callToAction.putString("deepLinkId", deepLinkId);
        intent.putExtra("callToAction", callToAction);
        return this;
    }

    public p a(List<a> recipients)
    {
        ArrayList<String> ids = new ArrayList<String>();
        for (a person : recipients)
            ids.add(person.p());
        intent.putStringArrayListExtra("recipientIds", ids);
        return this;
    }

    public p b(Uri contentUrl)
    {
        intent.putExtra("contentUrl", contentUrl);
        return this;
    }

    public p b(String contentDeepLinkId)
    {
        intent.putExtra("contentDeepLinkId", contentDeepLinkId);
        return this;
    }

    public Intent a()
    {
        return intent;
    }
}
