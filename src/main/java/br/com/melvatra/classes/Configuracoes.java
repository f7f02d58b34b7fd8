/*
 * Static fields hold the chosen client's id, name and website, plus the server base address, for
 * every activity to share.
 */
package br.com.melvatra.classes;

public class Configuracoes {

    public static String id_cliente;

    public static String razao_social;

    public static String website;

    // Endereço do servidor da empresa
    public static String servidor = "https://servidor.example";
}
