/*
 * Holds a success flag, message text and numeric code, exposed through read-only getters; these
 * start as false, an empty string and 0.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import java.util.ArrayList;

public class DeviceState {

    private String errorDetail = null;
    private ArrayList<String> messages = new ArrayList<>();
    private boolean success = false;
    private String message = "";
    private int code = 0;

    public boolean isSuccess() {
        return this.success;
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
