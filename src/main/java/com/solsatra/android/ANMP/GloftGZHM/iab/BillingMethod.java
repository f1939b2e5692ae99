/*
 * One way to pay for an item: a type string plus named string fields, with the same HTML decoding
 * for three native-query field names as BillingItem. Absent fields read back as an empty string.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.text.Html;

import java.util.Hashtable;

class BillingMethod
{
  private String type = "";
  private Hashtable<String, String> fields = new Hashtable();

  public BillingMethod()
  {
  }

  public String getType()
  {
    return this.type;
  }

  public String getField(String name) {
    return (!this.fields.isEmpty()) && (this.fields.containsKey(name)) ? (String)this.fields.get(name) : "";
  }

  public void setField(String name, String value)
  {
    // Null names or values are ignored, so a field cannot be cleared through this method.
    if ((name != null) && (value != null)) {
      String cvalue = value;
      if ((name.equals(InAppBilling.nativeQuery(0, 68))) || 
        (name.equals(InAppBilling.nativeQuery(0, 46))) || 
        (name.equals(InAppBilling.nativeQuery(0, 45)))) {
        cvalue = Html.fromHtml(value).toString();
      }
      this.fields.put(name, cvalue);
    }
  }

  public void setType(String type)
  {
    this.type = type;
  }

  @Override
  public String toString()
  {
    return null;
  }
}
