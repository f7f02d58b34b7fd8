// Stand-in da biblioteca de suporte do Android: o framework já lê vetores dos recursos.
package android.support.v7.app;

public abstract class AppCompatDelegate {

    /**
     * Ignores the flag, unlike AppCompat, which stores it for vector loading.
     */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
