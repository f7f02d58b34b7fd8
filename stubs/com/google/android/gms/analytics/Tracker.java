// Stand-in do Google Analytics (serviço que não se refaz aqui): não envia nada.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    /**
     * Drops the hit, unlike Analytics, which dispatches it.
     */
    public void send(Map<String, String> params) {
    }
}
