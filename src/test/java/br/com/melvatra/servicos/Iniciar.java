/*
 * Runs the whole start-up path once and prints what happens instead of asserting anything. It
 * starts ServidorClientes on a free local port and opens MainActivity. It then builds whatever
 * activity MainActivity started after three simulated seconds, and prints the municipalities that
 * screen loaded.
 */
package br.com.melvatra.servicos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.melvatra.classes.Configuracoes;
import br.com.melvatra.servidor.ServidorClientes;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inicia o aplicativo no Robolectric pela MainActivity, com o stand-in do servidor (comando do README) */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void iniciar() throws Exception {
        HttpServer servidor = ServidorClientes.iniciar();
        // Port 0 makes the system pick a free port. The port is read back here so the app sends
        // its requests there.
        Configuracoes.servidor = "http://127.0.0.1:" + servidor.getAddress().getPort();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Tela: " + main.getLocalClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent proxima = shadowOf(main).getNextStartedActivity();
        // proxima is null if nothing was started within those 3 s, and this line then throws a
        // NullPointerException.
        System.out.println("Após 3 s: " + proxima.getComponent().getShortClassName());
        Activity tela = Robolectric.buildActivity(Class.forName(proxima.getComponent().getClassName()).asSubclass(Activity.class), proxima).setup().get();
        // Volley works on its own threads and posts results to the main looper. Real time
        // therefore has to pass (40 × 50 ms = 2 s) while the looper is drained each round.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView lista = tela.findViewById(R.id.lvMunicipios);
        // A screen without lvMunicipios, or a list that has no adapter yet, prints no
        // municipalities.
        ListAdapter municipios = lista == null ? null : lista.getAdapter();
        for (int i = 0; municipios != null && i < municipios.getCount(); i++) {
            System.out.println("Município: " + municipios.getItem(i));
        }
        servidor.stop(0);
    }
}
