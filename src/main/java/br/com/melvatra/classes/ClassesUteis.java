package br.com.melvatra.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import br.com.melvatra.servicos.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassesUteis {

    /**
     *  Metodo para verificar conexão
     */
    public static boolean verificaConexao(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is queried three times. When it returns null, the first test fails
        // and the chain stops before the null could be used. The result is true only when an
        // active network is both available and connected.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

     /**
     *  Metodo para exibir alertas
     */
    public static void mensagemAlerta(String tituloAlerta, String mensagemAlerta, Context context)
    {
        AlertDialog.Builder Mensagem = new AlertDialog.Builder(context);
        Mensagem.setTitle(tituloAlerta);
        Mensagem.setMessage(mensagemAlerta);
        // The only button has a null listener, so tapping it just closes the dialog.
        Mensagem.setNeutralButton(context.getString(R.string.alerta_ok), null);
        Mensagem.show();
    }

    /**
     *  Metodo para formatar data, converte padrão sqlite para padrão br
     */
    public static String formata_data(String data) throws ParseException
    {
        // This reorders the year-month-day fields to day/month/year. Locale.US keeps the digit
        // parsing independent of the device language. The pattern is lenient by default, so month
        // 13 rolls into January of the next year instead of failing. Input that does not match the
        // pattern throws ParseException to the caller.
        SimpleDateFormat formatoOrigem = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat formatoDestino = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "br"));
        return formatoDestino.format(formatoOrigem.parse(data));
    }

    /**
     *  Metodo para formatar data e hora, converte padrão sqlite para padrão br
     */
    public static String formata_data_hora(String data) throws ParseException
    {
        // This works like formata_data but keeps the time in 24-hour HH form. Input without the
        // seconds part fails to parse.
        SimpleDateFormat formatoOrigem = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatoDestino = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("pt", "br"));
        return formatoDestino.format(formatoOrigem.parse(data));
    }

    /**
     *  Metodo para formatar data, converte padrão br para padrão sqlite
     */
    public static String formata_data_banco(String data) throws ParseException
    {
        // This is the reverse of formata_data. The pt-BR locale does not change this numeric-only
        // pattern, and the output is the year-first form the database columns use.
        SimpleDateFormat formatoOrigem = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "br"));
        SimpleDateFormat formatoDestino = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return formatoDestino.format(formatoOrigem.parse(data));
    }

    /**
     *  Metodo para gerar data
     */
    public static String gerarData(String formato){
        // The caller supplies the pattern, so "yyyy" yields only the four-digit year of the device
        // clock. An invalid pattern throws IllegalArgumentException here.
        DateFormat dateFormat = new SimpleDateFormat(formato, Locale.getDefault());
        //Pega data atual
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     *  Metodo para exibir o alerta sobre
     */
    public static void sobre(final Activity context){

        // The version starts empty so the version line still formats when the package lookup
        // fails.
        String versao = "";

        try {
            versao = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The alerta_sobre layout must contain the four ids looked up below. A missing id returns
        // null, which fails at the following call.
        View view = context.getLayoutInflater().inflate(R.layout.alerta_sobre, null);
        TextView txt_versao = (TextView) view.findViewById(R.id.alerta_versao);
        // The string resource is a format pattern with one placeholder, which receives the
        // versionName.
        txt_versao.setText( String.format( context.getString(R.string.alerta_versao), versao ) );

        TextView txt_copyright = (TextView) view.findViewById(R.id.alerta_copyright);
        // The year is read from the clock each time the dialog opens, not fixed at build time.
        txt_copyright.setText( String.format(context.getString(R.string.alerta_copyright), gerarData("yyyy") ) );

        // The logo and the URL text open the same address through ACTION_VIEW, started from the
        // activity that was passed in.
        view.findViewById(R.id.alerta_logo_inga).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent siteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://empresa.example"));
                context.startActivity(siteIntent);
            }
        });

        view.findViewById(R.id.alerta_url_inga).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent siteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://empresa.example"));
                context.startActivity(siteIntent);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setView( view );
        // The empty listener means the positive button only closes the dialog.
        builder.setPositiveButton(context.getString(R.string.alerta_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
            }
        });
        builder.show();
    }

    /**
     *  Metodo para confirmar a saida do aplicativo
     */
    public static void sair(final Activity context){

        AlertDialog.Builder alerta = new AlertDialog.Builder(context);
        alerta.setTitle(context.getString(R.string.alerta_titulo));
        alerta.setMessage(context.getString(R.string.alerta_sair));
        alerta.setPositiveButton(context.getString(R.string.alerta_confirma_sim),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish closes only the activity that was passed in; other activities in
                        // the task stay.
                        context.finish();
                    }
                });
        alerta.setNegativeButton(context.getString(R.string.alerta_confirma_nao),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });
        alerta.show();
    }
}
