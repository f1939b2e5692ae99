/*
 * Plain holder pairing the activity with a context and a view group; it has no behaviour of its
 * own.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.content.Context;
import android.view.ViewGroup;

class ViewContainer
{
   final IGPFreemiumActivity activity;
   Context context;
   ViewGroup container;

   ViewContainer(IGPFreemiumActivity activity, Context context, ViewGroup container) {
      this.activity = activity;
      this.context = context;
      this.container = container;
   }
}
