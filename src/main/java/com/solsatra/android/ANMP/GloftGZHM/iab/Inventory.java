/*
 * Stores billing items indexed two ways: a list for each item value, and one entry for each entry
 * id. addItem updates both indexes, but getItem and getSize read only the id index. Items that
 * share an entry id overwrite each other there, while all of them stay in the lists.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import java.util.ArrayList;
import java.util.Hashtable;

public class Inventory
{
  private Hashtable<String, ArrayList<BillingItem>> itemsByType = new Hashtable();
  private Hashtable<String, BillingItem> itemsById = new Hashtable();
  private String extraC = "";
  private String extraD = "";
  private String extraE = "";
  private String extraF = "";
  private String extraG = "";
  private String extraH = "";
  private String extraI = "";
  private String extraJ = "";
  private String extraK = "";
  private String extraL = "";
  private String extraM = "";
  private String extraN = "";

  public int getSize()
  {
    return this.itemsById != null ? this.itemsById.size() : 0;
  }

  public BillingItem getItem(String id) {
    // Returns null for an id that was never added.
    return this.itemsById.containsKey(id) ? (BillingItem)this.itemsById.get(id) : null;
  }

  public void addItem(BillingItem item) {
    if (item != null) {
      String itemType = item.getItem();

      if (this.itemsByType.containsKey(itemType)) {
        ArrayList<BillingItem> items = (ArrayList)this.itemsByType.get(itemType);
        items.add(item);
      } else {
        ArrayList<BillingItem> items = new ArrayList();
        items.add(item);
        this.itemsByType.put(itemType, items);
      }

      // A later item with the same entry id replaces the earlier one in this index only.
      this.itemsById.put(item.getEntryId(), item);
    }
  }

  @Override
  public String toString()
  {
    return null;
  }
}
