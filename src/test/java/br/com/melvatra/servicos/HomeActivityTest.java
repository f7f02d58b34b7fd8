/*
 * Robolectric tests of HomeActivity choosing between the site and the offline fragment. The
 * connection is switched with MainActivityTest.conexao, and Configuracoes.website is set to a
 * fixed URL before each start.
 */
package br.com.melvatra.servicos;

import static br.com.melvatra.servicos.MainActivityTest.conexao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.webkit.WebView;

import br.com.melvatra.classes.Configuracoes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns whichever fragment HomeActivity placed in frame_container.
     */
    private static Fragment fragmento(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void assertSiteDoMunicipio(Activity activity) {
        Fragment fragmento = fragmento(activity);
        assertTrue(fragmento instanceof WebviewFragment);
        // getView is the WebView itself, because WebviewFragment returns it from onCreateView. Its
        // shadow records the last URL given to loadUrl.
        assertEquals("http://municipio.example", shadowOf((WebView) fragmento.getView()).getLastLoadedUrl());
    }

    /** Toca em "tentar novamente" ainda sem conexão: aparece o aviso */
    static void tentaSemConexao(Activity activity) {
        // Also used by MainActivityTest on SemConexaoActivity, so it only needs an activity whose
        // layout has bt_tentar_novamente.
        activity.findViewById(R.id.bt_tentar_novamente).performClick();
        assertEquals(activity.getString(R.string.tentar_novamente_falhou), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeMostraOSiteDoMunicipio() {
        // Configuracoes.website is static, so it must be set before the activity builds its
        // fragment.
        Configuracoes.website = "http://municipio.example";
        assertSiteDoMunicipio(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    @Test
    public void semConexaoAHomeMostraOAvisoETentaDeNovo() {
        Configuracoes.website = "http://municipio.example";
        conexao(false);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(fragmento(activity) instanceof SemConexaoFragment);
        tentaSemConexao(activity);
        conexao(true);
        // Once the connection is back, the same button must bring up the site inside this same
        // activity. Idling the main looper lets the pending fragment transaction run before the
        // check.
        activity.findViewById(R.id.bt_tentar_novamente).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSiteDoMunicipio(activity);
    }
}
