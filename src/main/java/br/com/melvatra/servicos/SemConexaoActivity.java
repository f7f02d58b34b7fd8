/*
 * Offline screen whose retry button checks the connection again. If there is still no connection
 * it shows a long toast. If there is one, it restarts the start-up flow at MainActivity and closes
 * itself.
 */
package br.com.melvatra.servicos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import br.com.melvatra.classes.ClassesUteis;

public class SemConexaoActivity extends AppCompatActivity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sem_conexao);

        findViewById(R.id.bt_tentar_novamente).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //verifica existência de conexão
                if (!ClassesUteis.verificaConexao(SemConexaoActivity.this))
                {
                    // The activity stays open here, so the user can try again. MainActivityTest
                    // checks that it is not finishing after this toast.
                    Toast.makeText(getApplicationContext(), getString(R.string.tentar_novamente_falhou), Toast.LENGTH_LONG).show();
                }
                else
                {
                    startActivity(new Intent(getBaseContext(), MainActivity.class));
                    // finish closes this screen, so going back from MainActivity does not show the
                    // offline screen again.
                    finish();
                }
            }
        });
    }
}
