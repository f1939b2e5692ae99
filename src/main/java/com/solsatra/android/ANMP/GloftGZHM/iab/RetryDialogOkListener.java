/*
 * Handles the OK button of the retry dialog. It marks billing setup to run again with the main
 * listener, dismisses the dialog after a short pause and sends an error bundle to a static method
 * found by reflection. The report carries the dialog message, the shared user and package info,
 * and an error code chosen from currentState.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Method;

class RetryDialogOkListener
  implements View.OnClickListener
{
  final RetryDialogRunnable parent;
  final IABDialog dialog;

  RetryDialogOkListener(RetryDialogRunnable paramRetryDialogRunnable, IABDialog paramIABDialog)
  {
    this.parent = paramRetryDialogRunnable;
    this.dialog = paramIABDialog;
  }

  @Override
  public void onClick(View v) {
    GMPUtils utils = GMPUtils.getInstance();
    utils.isSetup = false;
    utils.setListener(this.parent.helper.mainListener);
    try
    {
      Thread.sleep(100L);
    } catch (Exception ex) {
    }
    this.dialog.dismiss();

    Bundle param = new Bundle();
    param.putInt(InAppBilling.nativeQuery(0, 12), 2);
    // Missing strings become an empty byte array here, but the error message below still falls
    // back to null.
    byte[] defValue = new String().getBytes();
    param.putByteArray(InAppBilling.nativeQuery(0, 17), (this.parent.message != null) ? this.parent.message.getBytes() : defValue);
    param.putByteArray(InAppBilling.nativeQuery(0, 20), (this.parent.message != null) ? this.parent.message.getBytes() : defValue);
    param.putByteArray(InAppBilling.nativeQuery(0, 27), (InAppBilling.userInfo != null) ? InAppBilling.userInfo.getBytes() : defValue);
    param.putByteArray(InAppBilling.nativeQuery(0, 21), (InAppBilling.packageInfo != null) ? InAppBilling.packageInfo.getBytes() : defValue);
    int errorcode = 0;
    // currentState 3 reports -1008 and any other state reports -1005; the message text is then
    // looked up for that code.
    if (InAppBilling.currentState == 3) {
      errorcode = -1008;
    } else {
      errorcode = -1005;
    }
    String errorMessage = utils.getErrorMessage(errorcode);
    param.putByteArray(InAppBilling.nativeQuery(0, 63), errorMessage != null ? errorMessage.getBytes() : null);
    param.putInt(InAppBilling.nativeQuery(0, 62), errorcode);
    // These two entries carry 1 and -2, while the error dialog's OK button sends 1 and -1 and adds
    // no error code or message.
    param.putInt(InAppBilling.nativeQuery(0, 14), 1);
    param.putInt(InAppBilling.nativeQuery(0, 13), -2);
    try {
      // deliver the result bundle through a reflectively resolved static handler
      Class clazz = Class.forName(InAppBilling.nativeQuery(5, 123));
      Method method = clazz.getMethod(InAppBilling.nativeQuery(0, 137), new Class[] { Bundle.class });
      // Failures to find or invoke the target are ignored, and its return value is not used.
      Bundle ret = (Bundle)method.invoke(null, new Object[] { param });
    } catch (Exception ex) {
    }
  }
}
