/*
 * Fragment shown when no connection is found. Its retry button checks connectivity again and shows
 * a toast on failure. On success it swaps the content of frame_container for a WebviewFragment and
 * adds the swap to the back stack.
 */
package br.com.melvatra.servicos;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import br.com.melvatra.classes.ClassesUteis;

public class SemConexaoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Infla o layout dessa aba
        View view = inflater.inflate(R.layout.activity_sem_conexao, null);

        Button repetir = (Button) view.findViewById(R.id.bt_tentar_novamente);
        repetir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //verifica existência de conexão
                if (!ClassesUteis.verificaConexao(getActivity().getApplicationContext()))
                {
                    // The application context serves the toast, so the message does not depend on
                    // this fragment's lifecycle.
                    Toast toast = Toast.makeText( getActivity().getApplicationContext(), getString(R.string.tentar_novamente_falhou), Toast.LENGTH_LONG);
                    toast.show();
                }
                else
                {
                    Fragment fragment = new WebviewFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    // Custom animators are set only on API 13 and later, and older versions use a
                    // plain replace.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        fragmentManager.beginTransaction().setCustomAnimations(R.animator.fadein, R.animator.fadeout,
                                R.animator.fadein, R.animator.fadeout).replace(R.id.frame_container, fragment).addToBackStack("pilha").commit();
                    } else {
                        // The back-stack entry named "pilha" lets Back return from the
                        // WebviewFragment to this fragment.
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("pilha").commit();
                    }
                }
            }
        });

        return view;
    }


}
