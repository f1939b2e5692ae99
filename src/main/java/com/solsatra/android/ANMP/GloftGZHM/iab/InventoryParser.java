/*
 * Turns JSON of the form {"items":[...]} into an Inventory. In each item object, entry_id and item
 * set the identifiers, billing_methods becomes BillingMethod objects, and any other key becomes an
 * extra. The first error ends parsing silently, keeping the items already added and dropping the
 * one in progress.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryParser
{
  private Inventory inventory = null;
  boolean loaded = false;
  boolean failed = false;
  String currentKey = null;
  String currentValue = null;
  public BillingItem currentItem = null;
  public BillingMethod currentMethod = null;

  public InventoryParser()
  {
    this.inventory = new Inventory();
  }

  public InventoryParser(String paramString) {
    this();
    parseJson(paramString);
  }

  public Inventory getInventory() {
    return this.inventory;
  }

  public void parseJson(String paramString)
  {
    try
    {
      // Null or empty input leaves the inventory empty.
      if (!TextUtils.isEmpty(paramString))
      {
        JSONArray ja = new JSONObject(paramString).getJSONArray("items");
        for (int i = 0; i < ja.length(); i++) {
          JSONObject jo = ja.getJSONObject(i);
          Iterator it = jo.keys();

          this.currentItem = new BillingItem();
          while (it.hasNext()) {
            String key = it.next().toString();
            int p;
            // billing_methods must be an array of objects; anything else throws and ends parsing.
            if (key.equals("billing_methods")) {
              JSONArray ja2 = jo.getJSONArray("billing_methods");
              for (p = 0; p < ja2.length(); p++) {
                JSONObject jo2 = ja2.getJSONObject(p);
                Iterator it2 = jo2.keys();

                this.currentMethod = new BillingMethod();
                while (it2.hasNext()) {
                  String key2 = it2.next().toString();
                  String value2 = jo2.getString(key2);

                  if (key2.equals("type"))
                  {
                    this.currentMethod.setType(value2);
                    // The item's type follows the latest method type read, so with several methods
                    // the last one's type wins and becomes the primary method.
                    this.currentItem.setType(value2);
                  }
                  else
                  {
                    this.currentMethod.setField(key2, value2);
                  }
                }
                this.currentItem.addMethod(this.currentMethod);
              }
            }
            else
            {
              // getString turns numbers and booleans into text, so non-string values are still
              // stored.
              String value = jo.getString(key);

              if (key.equals("entry_id"))
              {
                this.currentItem.setEntryId(value);
              }
              else if (key.equals("item")) {
                this.currentItem.setItem(value);
              }
              else {
                this.currentItem.putExtra(key, value);
              }
            }
          }
          // An item is added only after all of its keys have parsed.
          this.inventory.addItem(this.currentItem);
        }
      }
    }
    catch (Exception e)
    {
    }
  }
}
