package br.com.melvatra.servicos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import br.com.melvatra.classes.Configuracoes;
import br.com.melvatra.servidor.ServidorClientes;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.time.Year;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {

    private HttpServer servidor;
    /**
     * Kept so a test can drive the lifecycle on to pause, stop and destroy.
     */
    private ActivityController<InicioActivity> controle;
    /**
     * Null until the first abre. abre uses this to tell whether to go through MainActivity.
     */
    private InicioActivity activity;
    private ListView lista;

    @Before
    public void iniciaServidor() throws Exception {
        servidor = ServidorClientes.iniciar();
        // Configuracoes.servidor is static, so every request the app makes in this test goes to
        // this server's port.
        Configuracoes.servidor = "http://127.0.0.1:" + servidor.getAddress().getPort();
    }

    @After
    public void paraServidor() {
        servidor.stop(0);
    }

    /** Abre a lista; a primeira vez como o início do aplicativo a abre, sem município salvo */
    private void abre() throws InterruptedException {
        // On later calls the list opens directly with an empty Intent. After a choice is saved,
        // MainActivity would send the user to HomeActivity instead (see MainActivityTest).
        Intent intent = new Intent();
        if (activity == null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(main).getNextStartedActivity();
        }
        controle = Robolectric.buildActivity(InicioActivity.class, intent).setup();
        activity = controle.get();
        lista = activity.findViewById(R.id.lvMunicipios);
        aguardaResposta();
        // onCreate e onResume pedem a lista: espera também a segunda resposta
        for (int i = 0; i < 10; i++) {
            processa();
        }
    }

    private static void processa() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Processa a fila principal, onde o Volley entrega, até o progresso sumir */
    private void aguardaResposta() throws InterruptedException {
        View progresso = activity.findViewById(R.id.progressBar);
        // At most 200 rounds of 50 ms, about 10 s. The progress bar turning GONE is the sign that
        // a response arrived, whether success or error.
        for (int i = 0; i < 200 && progresso.getVisibility() != View.GONE; i++) {
            processa();
        }
        assertEquals(View.GONE, progresso.getVisibility());
    }

    private View linha(int posicao) {
        // A null convertView makes the adapter build a new row for that position.
        return lista.getAdapter().getView(posicao, null, lista);
    }

    private static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void listaMostraOsClientesDoServidor() throws Exception {
        abre();
        // Three clients are served when the query is empty, because the server keeps every
        // razao_social that contains the empty text.
        assertEquals(3, lista.getAdapter().getCount());
        View linha = linha(0);
        assertEquals("1", texto(linha, R.id.txt_municipio_id));
        assertEquals("Prefeitura Municipal de Maringá", texto(linha, R.id.txt_municipio_razao_social));
        assertEquals("http://maringa.example", texto(linha, R.id.txt_municipio_website));
        // The activity must get through pause, stop and destroy without error after the list has
        // loaded.
        controle.pause().stop().destroy();
    }

    @Test
    public void pesquisaMostraOQueOServidorRespondeuAoTexto() throws Exception {
        abre();
        ((SearchView) menu().findItem(R.id.action_search).getActionView()).setQuery("de Mari", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        aguardaResposta();
        // The server keeps razao_social values that contain the text, ignoring case, and two of
        // them match "de Mari".
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Prefeitura Municipal de Marialva", texto(linha(1), R.id.txt_municipio_razao_social));
    }

    @Test
    public void erroDoServidorEscondeOProgresso() throws Exception {
        // With the server stopped before the list opens, every request fails. The progress bar
        // must still go away, which aguardaResposta asserts, and no adapter is set.
        servidor.stop(0);
        abre();
        assertNull(lista.getAdapter());
    }

    /**
     * Tapping a row must close the list, start HomeActivity and copy that row's website into
     * Configuracoes.website.
     */
    private void escolhe(int posicao) {
        View linha = linha(posicao);
        lista.performItemClick(linha, posicao, lista.getAdapter().getItemId(posicao));
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(texto(linha, R.id.txt_municipio_website), Configuracoes.website);
    }

    @Test
    public void escolhaSalvaOMunicipioEAbreAHome() throws Exception {
        abre();
        escolhe(0);
        abre();
        escolhe(2);
        // Configuracoes keeps only the last choice. The query below joins count(*) and the row's
        // columns with ||, so one string checks both that a single row exists and what it holds.
        assertEquals("3|Prefeitura Municipal de Marialva", Configuracoes.id_cliente + "|" + Configuracoes.razao_social);
        // uma única linha, a de id 1, atualizada
        assertEquals("1|1|3|Prefeitura Municipal de Marialva|http://marialva.example", DatabaseUtils.stringForQuery(
                activity.openOrCreateDatabase("servicos.db", Context.MODE_PRIVATE, null),
                "SELECT count(*)||'|'||id||'|'||id_cliente||'|'||razao_social||'|'||website FROM servicos", null));
    }

    @Test
    public void sobreMostraVersaoAnoEAbreOSite() throws Exception {
        abre();
        // performIdentifierAction runs the menu item as a tap would.
        menu().performIdentifierAction(R.id.action_sobre, 0);
        View sobre = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("Versão 1.0", texto(sobre, R.id.alerta_versao));
        assertTrue(texto(sobre, R.id.alerta_copyright).contains(Year.now().toString()));
        // The logo and the URL text must both open the same site through an ACTION_VIEW Intent.
        for (int id : new int[] {R.id.alerta_logo_inga, R.id.alerta_url_inga}) {
            sobre.findViewById(id).performClick();
            Intent site = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            assertEquals("http://empresa.example", site.getDataString());
        }
    }

    @Test
    public void sairPedeConfirmacao() throws Exception {
        abre();
        menu().performIdentifierAction(R.id.action_sair, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through a Handler message, so the main looper is run
        // before checking whether the activity is finishing.
        processa();
        assertFalse(activity.isFinishing());
        menu().performIdentifierAction(R.id.action_sair, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        processa();
        assertTrue(activity.isFinishing());
    }
}
