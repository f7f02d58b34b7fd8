/*
 * Fragment whose view is a WebView built in code. It loads whatever URL Configuracoes.website
 * holds at the moment the view is created.
 */
package br.com.melvatra.servicos;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import br.com.melvatra.classes.Configuracoes;

public class WebviewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Exibe o site de serviços do município escolhido
        WebView webView = new WebView(getActivity());
        webView.loadUrl(Configuracoes.website);
        return webView;
    }
}
