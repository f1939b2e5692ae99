package com.google.android.gms.plus.a.b;

// Stand-in for Google Play services (not served): this app's obfuscated name for a Google+
// person; n() the name, p() the id, s() "has a picture", q() the picture
public class a
{
    public static class Image
    {
        final String url;

        Image(String url)
        {
            this.url = url;
        }

        // the URL
        public String f()
        {
            return url;
        }

        // has a URL
        public boolean g()
        {
            return url != null;
        }
    }

    final String id;
    final String name;
    final String imageUrl;

    public a(String id, String name, String imageUrl)
    {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String n()
    {
        return name;
    }

    public String p()
    {
        return id;
    }

    public boolean s()
    {
        return imageUrl != null;
    }

    public Image q()
    {
        return new Image(imageUrl);
    }
}
