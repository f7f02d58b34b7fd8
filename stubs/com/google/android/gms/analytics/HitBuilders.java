// Stand-in do Google Analytics (serviço que não se refaz aqui): não envia nada.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            // Empty map, unlike Analytics, whose builder sets the screenview hit type.
            return new HashMap<>();
        }
    }
}
