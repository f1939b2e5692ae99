/*
 * Holds the item inventory parsed from a native query and tracks one selected item and its billing
 * method type. initialize must run first; before it runs, every lookup returns null, false or
 * zero. selectItem stores the item id and copies that item's type into the current method type,
 * and getCurrentMethod and getPurchasePayload use both to find a method and read from it.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import com.solsatra.android.ANMP.GloftGZHM.iab.common.BillingStoreBase;

public class BillingDataStore extends BillingStoreBase
{
  private String currentMethodType = null;
  private String currentItemId = null;
  private Inventory inventory = null;

  private boolean hasItemId()
  {
    return this.currentItemId != null;
  }

  private boolean hasMethodAndItem() {
    return (this.currentMethodType != null) && (hasItemId());
  }

  @Override
  public String getItemProperty(String itemType, String property)
  {
    String value = null;
    if ((this.inventory != null) && (itemType != null)) {
      BillingItem item = this.inventory.getItem(itemType);
      if (item != null) {
        value = item.getExtra(property);
      }
    }
    return value;
  }

  @Override
  public boolean initialize()
  {
    this.inventory = null;
    // The parser always creates an Inventory and swallows parse errors, so a bad or empty reply
    // leaves an empty inventory rather than null, and isAvailable still reports true.
    InventoryParser inventoryParser = new InventoryParser(InAppBilling.nativeQuery(14, 3));
    this.inventory = inventoryParser.getInventory();
    return true;
  }

  @Override
  public boolean selectItem(String itemId)
  {
    boolean success = false;
    if ((this.inventory != null) && (itemId != null)) {
      // The id is stored before the lookup, so it changes even when the item is unknown and false
      // is returned.
      this.currentItemId = itemId;
      BillingItem item = this.inventory.getItem(itemId);
      if (item != null) {
        this.currentMethodType = item.getType();
        // Succeeds only when the item has a non-empty type; a BillingItem's type starts empty and
        // is set from its billing methods during parsing.
        success = this.currentMethodType.length() > 0;
      }
    }
    return success;
  }

  @Override
  public String getPurchasePayload()
  {
    String str = null;
    if (hasMethodAndItem()) {
      BillingMethod bm = getCurrentMethod();
      if (bm != null) {
        // Reads one field of the current method, keyed by a native-query string; an absent field
        // gives an empty string, not null.
        str = bm.getField(InAppBilling.nativeQuery(0, 52));
      }
    }
    return str;
  }

  public String getString(String key)
  {
    // Looks the key up through InAppBilling.sendWithData, not through the inventory.
    return InAppBilling.sendWithData(13, null, -1, key);
  }

  @Override
  public String getProductProperty(String item, String property)
  {
    String value = null;
    if ((this.inventory != null) && (item != null)) {
      BillingMethod bm = this.inventory.getItem(item).getPrimaryMethod();
      if (bm != null) {
        value = bm.getField(property);
      }
    }
    return value;
  }

  @Override
  public boolean isAvailable()
  {
    return this.inventory != null;
  }

  public int getItemCount() {
    // Zero before initialize; afterwards the number of distinct entry ids in the inventory.
    return this.inventory == null ? 0 : this.inventory.getSize();
  }

  public BillingMethod getBillingMethod(String itemId, String method) {
    BillingMethod bm = null;

    if ((this.inventory != null) && (itemId != null)) {
      BillingItem item = this.inventory.getItem(itemId);
      if (item != null) {
        bm = item.getMethod(method);
      }
    }
    return bm;
  }

  public BillingMethod getCurrentMethod()
  {
    return getBillingMethod(this.currentItemId, this.currentMethodType);
  }
}
