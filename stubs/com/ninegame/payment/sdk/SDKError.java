// Stand-in for the UC (ninegame) payment SDK's error (billing is not rebuilt here).
package com.ninegame.payment.sdk;

public class SDKError extends Exception {
    private final int code;

    public SDKError(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
