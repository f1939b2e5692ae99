/*
 * One purchasable entry: its identifiers, a table of extra string properties and the billing
 * methods it can be bought with, keyed by method type. The parser fills it in; a missing extra
 * reads as an empty string, while a missing method reads as null.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.text.Html;

import java.util.Hashtable;

class BillingItem
{
  /**
   * Fields start as empty strings, so getters return null only if a setter was given null.
   */
  private String type = "";
  private String item = "";
  private String entryId = "";
  private String spare = "";
  private Hashtable<String, String> extras = new Hashtable();
  private Hashtable<String, BillingMethod> methods = new Hashtable();

  public BillingItem()
  {
  }

  public String getItem()
  {
    return this.item;
  }

  public String getEntryId() {
    return this.entryId;
  }

  public String getType() {
    return this.type;
  }

  public String getExtra(String name) {
    return (!this.extras.isEmpty()) && (this.extras.containsKey(name)) ? (String)this.extras.get(name) : "";
  }

  public void putExtra(String name, String value)
  {
    if ((name != null) && (value != null)) {
      String cvalue = value;
      // Values for three names fetched from the native query are HTML-decoded to plain text before
      // being stored; all other values are kept as given. Null names or values are ignored.
      if ((name.equals(InAppBilling.nativeQuery(0, 68))) || 
        (name.equals(InAppBilling.nativeQuery(0, 46))) || 
        (name.equals(InAppBilling.nativeQuery(0, 45)))) {
        cvalue = Html.fromHtml(value).toString();
      }
      this.extras.put(name, cvalue);
    }
  }

  public BillingMethod getPrimaryMethod() {
    // The primary method is the one whose type equals this item's type, which the parser sets to
    // the type of the last method it reads.
    return getMethod(this.type);
  }

  public BillingMethod getMethod(String type) {
    return !this.methods.isEmpty() ? (BillingMethod)this.methods.get(type) : null;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setItem(String item) {
    this.item = item;
  }

  public void setEntryId(String entry) {
    this.entryId = entry;
  }

  public void addMethod(BillingMethod method) {
    // A later method with the same type replaces the earlier one.
    if (method != null)
      this.methods.put(method.getType(), method);
  }

  @Override
  public String toString()
  {
    return null;
  }
}
