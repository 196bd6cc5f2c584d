// Stand-in for the UC (ninegame) payment SDK's callback interface (billing is not rebuilt here).
package com.ninegame.payment.sdk;

public interface SDKCallbackListener {
    void onSuccessful(int listenerType, Response response);

    void onErrorResponse(SDKError error);
}
