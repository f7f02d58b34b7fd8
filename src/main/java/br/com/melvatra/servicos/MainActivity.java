/*
 * Splash screen that waits three seconds, then routes. Without a network it opens
 * SemConexaoActivity. Otherwise it creates the servicos table if needed and reads its first row. A
 * stored client id is copied into Configuracoes and HomeActivity opens, while an empty table or
 * empty id opens InicioActivity to pick a client. The splash finishes itself on every path.
 */
package br.com.melvatra.servicos;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import br.com.melvatra.classes.ClassesUteis;
import br.com.melvatra.classes.Configuracoes;

public class MainActivity extends AppCompatActivity implements Runnable
{
    static {
        // This runs once when the class loads, before any layout here is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Handler handler = new Handler();
        // The activity is itself the Runnable, so run executes on the main thread after 3000 ms.
        handler.postDelayed(this,3000);
    }

    @Override
    public void run()
    {
        //verifica existência de conexão
        if (!ClassesUteis.verificaConexao(this))
        {
            startActivity(new Intent(getBaseContext(), SemConexaoActivity.class));
        }
        else
        {
            SQLiteDatabase db = openOrCreateDatabase("servicos.db", Context.MODE_PRIVATE, null);

            // The table is meant to hold one row with the chosen client, written by
            // InicioActivity.
            db.execSQL("CREATE TABLE IF NOT EXISTS [servicos] (id INTEGER PRIMARY KEY AUTOINCREMENT, id_cliente int NOT NULL, razao_social varchar(255) NULL, website varchar(255) NULL);");

            Cursor cursor = db.rawQuery("SELECT * FROM servicos LIMIT 1", null);

            if (cursor.moveToFirst())
            {
                if (cursor.getString(cursor.getColumnIndex("id_cliente")).isEmpty()) {

                    startActivity(new Intent(getBaseContext(), InicioActivity.class));
                }
                else
                {
                    // The static fields are filled again from the database on each launch.
                    Configuracoes.id_cliente    = cursor.getString(cursor.getColumnIndex("id_cliente"));
                    Configuracoes.razao_social  = cursor.getString(cursor.getColumnIndex("razao_social"));
                    Configuracoes.website       = cursor.getString(cursor.getColumnIndex("website"));

                    startActivity(new Intent(getBaseContext(), HomeActivity.class));
                }
            }
            else
            {
                startActivity(new Intent( getBaseContext(), InicioActivity.class) );
            }

            cursor.close();
            db.close();
        }

        // Reached on every branch, so Back never returns to the splash.
        finish();
    }
}
