package com.google.android.gms.plus.a.b;

import java.util.Iterator;
import java.util.List;

// Stand-in for Google Play services (not served): this app's obfuscated name for a buffer of
// people; c() their count, d() closes it
public class k implements Iterable<a>
{
    final List<a> people;

    public k(List<a> people)
    {
        this.people = people;
    }

    @Override
    public Iterator<a> iterator()
    {
        return people.iterator();
    }

    public int c()
    {
        return people.size();
    }

    public void d()
    {
    }
}
