/*
 * Robolectric tests of how MainActivity routes at start-up. With no connection it goes to
 * SemConexaoActivity, with no saved municipality to InicioActivity, and with a row in servicos.db
 * to HomeActivity after loading that row into Configuracoes. It also provides the conexao and
 * proxima helpers used by the other test classes.
 */
package br.com.melvatra.servicos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import br.com.melvatra.classes.Configuracoes;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Liga ou desliga a conexão do aparelho */
    static void conexao(boolean conectado) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how these tests model having no connection. Otherwise a
        // connected Wi-Fi NetworkInfo is set.
        shadowOf(manager).setActiveNetworkInfo(conectado ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Nome da activity que a anterior abriu */
    static String proxima(Activity activity) {
        // Throws a NullPointerException if the activity started nothing. Robolectric only records
        // the Intent and does not create the next activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String inicia() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the simulated clock forward 3 s, so work that MainActivity posted with a delay
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // MainActivity must close itself after routing, whichever screen it picks.
        assertTrue(activity.isFinishing());
        return proxima(activity);
    }

    @Test
    public void semConexaoVaiParaSemConexaoActivity() {
        conexao(false);
        assertEquals(SemConexaoActivity.class.getName(), inicia());
    }

    @Test
    public void semConexaoActivityTentaDeNovoOInicio() {
        conexao(false);
        SemConexaoActivity activity = Robolectric.buildActivity(SemConexaoActivity.class).setup().get();
        HomeActivityTest.tentaSemConexao(activity);
        assertFalse(activity.isFinishing());
        conexao(true);
        activity.findViewById(R.id.bt_tentar_novamente).performClick();
        assertTrue(activity.isFinishing());
        // Retrying goes back through MainActivity, so routing is decided in one place.
        assertEquals(MainActivity.class.getName(), proxima(activity));
    }

    @Test
    public void semMunicipioSalvoVaiParaInicioEComMunicipioPreencheConfiguracoesEVaiParaHome() {
        // This first start, with an empty database, also has to leave the servicos table in place.
        // The INSERT below needs that table, so these steps cannot be reordered.
        assertEquals(InicioActivity.class.getName(), inicia());
        RuntimeEnvironment.getApplication().openOrCreateDatabase("servicos.db", Context.MODE_PRIVATE, null).execSQL(
                "INSERT INTO servicos (id_cliente, razao_social, website) VALUES (7, 'Prefeitura de Teste', 'http://teste.example')");
        assertEquals(HomeActivity.class.getName(), inicia());
        // The values come from the row inserted above: 7, 'Prefeitura de Teste' and its website.
        assertEquals("7|Prefeitura de Teste|http://teste.example",
                Configuracoes.id_cliente + "|" + Configuracoes.razao_social + "|" + Configuracoes.website);
    }
}
