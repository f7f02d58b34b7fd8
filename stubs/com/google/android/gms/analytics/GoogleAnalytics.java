// Stand-in do Google Analytics (serviço que não se refaz aqui): não envia nada.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics instancia = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instancia;
    }

    public Tracker newTracker(int configResId) {
        // Ignores configResId, unlike Analytics, which reads tracker settings from that resource.
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
