/*
 * Decides once, in onCreate, what frame_container shows: WebviewFragment with the chosen
 * municipality's site, or SemConexaoFragment when ClassesUteis.verificaConexao reports no
 * connection.
 */
package br.com.melvatra.servicos;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import br.com.melvatra.classes.ClassesUteis;

public class HomeActivity extends AppCompatActivity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Fragment fragment = new WebviewFragment();

        //verifica existência de conexão
        if (!ClassesUteis.verificaConexao(this))
        {
            fragment = new SemConexaoFragment();
        }

        // replace removes any fragment already in the container, so only one of the two is shown
        // at a time.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
