// Stand-in do servidor da empresa (listar_cliente.php): responde em 127.0.0.1 os clientes de
// stubs/clientes.json, filtrados por q (parte da razao_social, sem diferenciar maiúsculas).
package br.com.melvatra.servidor;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServidorClientes {

    public static HttpServer iniciar() throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/mobile/android_servico_municipal/listar_cliente.php", troca -> {
            String q = "";
            for (String parametro : String.valueOf(troca.getRequestURI().getRawQuery()).split("&")) {
                if (parametro.startsWith("q=")) {
                    q = URLDecoder.decode(parametro.substring(2), "UTF-8").toLowerCase(Locale.ROOT);
                }
            }
            JSONArray resposta = new JSONArray();
            try {
                JSONArray clientes = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/clientes.json")), StandardCharsets.UTF_8));
                for (int i = 0; i < clientes.length(); i++) {
                    JSONObject cliente = clientes.getJSONObject(i);
                    if (cliente.getString("razao_social").toLowerCase(Locale.ROOT).contains(q)) {
                        resposta.put(cliente);
                    }
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            byte[] corpo = resposta.toString().getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            troca.sendResponseHeaders(200, corpo.length);
            troca.getResponseBody().write(corpo);
            troca.close();
        });
        servidor.start();
        return servidor;
    }
}
