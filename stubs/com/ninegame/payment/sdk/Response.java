// Stand-in for the UC (ninegame) payment SDK's answer (billing is not rebuilt here):
// 100 answers init, 101 a paid purchase.
package com.ninegame.payment.sdk;

public class Response {
    private final int type;
    private String message;

    public Response(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
