/*
 * Screen for choosing a client from a list served by the server and remembering the choice.
 * criaLista sends a Volley GET to the listing endpoint, adding a search term when one is given,
 * and binds the returned JSON array to JSONAdapter, which writes each element into a row's
 * TextViews. A tap reads the id, name and website back from that row's views. The values are
 * stored in the servicos SQLite table and copied into Configuracoes, then HomeActivity starts and
 * this screen finishes. The action-bar SearchView reruns criaLista on each text change, and the
 * menu opens the shared About and exit dialogs.
 */
package br.com.melvatra.servicos;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.melvatra.classes.Aplicacao;
import br.com.melvatra.classes.ClassesUteis;
import br.com.melvatra.classes.Configuracoes;
import br.com.melvatra.classes.MySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InicioActivity extends AppCompatActivity
{
    /**
     * This is shown when a request starts and hidden on both success and error.
     */
    ProgressBar progressBar;
    ListView lvMunicipios;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);

        // Toolbar do activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle( getString(R.string.app_name) );
        toolbar.setSubtitle(getString(R.string.title_activity_inicio));
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);

        // Obtem o Tracker para o Rastreio do Google Analytics
        Aplicacao aplicacao = (Aplicacao)getApplication();
        // The cast only succeeds when the application object is an Aplicacao.
        Tracker mTracker = aplicacao.getDefaultTracker();

        // Envia tela visualizada para o Google Analytics.
        mTracker.setScreenName( getString(R.string.title_activity_inicio) );
        // One screen-view hit is sent per onCreate, not on each resume.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        lvMunicipios = (ListView) findViewById(R.id.lvMunicipios);
        progressBar  = (ProgressBar) findViewById(R.id.progressBar);

        lvMunicipios.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The values come from the row's views, which the adapter filled from JSON, not
                // from the array itself.
                TextView txt_id_cliente = (TextView) view.findViewById(R.id.txt_municipio_id);
                TextView txt_razao_social = (TextView) view.findViewById(R.id.txt_municipio_razao_social);
                TextView txt_website = (TextView) view.findViewById(R.id.txt_municipio_website);

                String id_cliente = txt_id_cliente.getText().toString();
                String razao = txt_razao_social.getText().toString();
                String web = txt_website.getText().toString();

                // A row whose id text is empty ignores the tap.
                if(!id_cliente.isEmpty()) {

                    // This is the same file and table that MainActivity creates before routing
                    // here.
                    SQLiteDatabase db = openOrCreateDatabase("servicos.db", Context.MODE_PRIVATE, null);
                    // The cursor is only used to learn whether the table already has a row.
                    Cursor cursor = db.rawQuery("SELECT * FROM servicos", null);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id_cliente", id_cliente);
                    contentValues.put("razao_social", razao);
                    contentValues.put("website", web);

                    // An existing row is overwritten through the row with id 1, otherwise one is
                    // inserted, so MainActivity's LIMIT 1 read finds this choice on the next
                    // launch.
                    if (cursor.moveToFirst())
                    {
                        db.update("servicos", contentValues, "id =1", null);
                    }
                    else
                    {
                        db.insert("servicos", null, contentValues);
                    }

                    // The static copies let HomeActivity use the choice without reading the
                    // database again.
                    Configuracoes.id_cliente = id_cliente;
                    Configuracoes.razao_social = razao;
                    Configuracoes.website = web;

                    cursor.close();
                    db.close();

                    Intent intent = new Intent( getBaseContext(), HomeActivity.class );
                    startActivity(intent);

                    // Finishing removes this screen from the back stack, so Back from HomeActivity
                    // does not return to the list.
                    finish();
                }
            }

        });

        criaLista("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This reloads the unfiltered list each time the screen comes to the foreground, including
        // right after onCreate.
        criaLista("");
    }

    public void criaLista(String sequencia)
    {
        progressBar.setVisibility(View.VISIBLE);

        // The millisecond timestamp makes every URL unique, so a cached response for an earlier
        // request is not reused.
        String strURL = Configuracoes.servidor + "/mobile/android_servico_municipal/listar_cliente.php?t=" + System.currentTimeMillis();

        // An empty term means no filter, and the q parameter is left off.
        if(!"".equals(sequencia)) {
            try {
                // The term is encoded so that spaces and accents survive, for example "São Paulo"
                // becomes "S%C3%A3o+Paulo".
                strURL += "&q=" + URLEncoder.encode(sequencia, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset Java requires, so in practice this only logs, and the URL
                // would go out without q.
                Log.e("EncodingException", "Erro: " + e + " - Mensagem: " + e.getMessage());
            }
        }

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, strURL, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                // Each response builds a new adapter that replaces the old one. When several
                // keystroke requests overlap, the last response to arrive decides what is shown.
                JSONAdapter adapter = new JSONAdapter(InicioActivity.this, response);
                lvMunicipios.setAdapter(adapter);

                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener()
        {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // On failure the previous adapter and its rows stay in place, and the error is
                    // only logged.
                    progressBar.setVisibility(View.GONE);

                    Log.e("VolleyError", "Erro: " + error + " - Mensagem: " + error.getMessage());
                }
            });

        // Add request to queue
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Adapts the server's JSON array to rows. Each element is expected to be an object with id,
     * razao_social and site keys.
     */
    class JSONAdapter extends BaseAdapter implements ListAdapter {

        private final Activity activity;
        private final JSONArray jsonArray;

        private JSONAdapter(Activity activity, JSONArray jsonArray)
        {
            // Java assertions are off unless enabled, so these checks normally do not run.
            assert activity != null;
            assert jsonArray != null;

            this.jsonArray = jsonArray;
            this.activity = activity;
        }

        @Override
        public int getCount()
        {
            return jsonArray.length();
        }

        @Override
        public JSONObject getItem(int position)
        {
            // optJSONObject returns null for an element that is not an object or for a position
            // out of range. getView checks for that null.
            return jsonArray.optJSONObject(position);
        }

        @Override
        public long getItemId(int position)
        {
            // optLong gives 0 when id is absent or not numeric, and it also parses a numeric
            // string.
            return getItem(position).optLong("id");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                // A recycled row is reused as is, and a new one is inflated only when none is
                // offered.
                convertView = activity.getLayoutInflater().inflate(R.layout.listview_municipio, null);
            }

            TextView id = (TextView) convertView.findViewById(R.id.txt_municipio_id);
            TextView razao_social = (TextView) convertView.findViewById(R.id.txt_municipio_razao_social);
            TextView website = (TextView) convertView.findViewById(R.id.txt_municipio_website);

            JSONObject json_data = getItem(position);

            if(json_data != null)
            {
                try
                {
                    // getString throws on a missing key, so the fields after it in this row are
                    // not set. The website is read from the JSON key "site", while the views and
                    // table call it website.
                    id.setText(json_data.getString("id"));
                    razao_social.setText(json_data.getString("razao_social"));
                    website.setText(json_data.getString("site"));
                }
                catch (JSONException e)
                {
                    Log.e("JSONException", "Erro: " + e + " - Mensagem: " + e.getMessage());
                }
            }

            return convertView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inicio, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_search);

        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (menuItem != null )
        {
            // This is null when the menu XML gives the search item no action view, and the else
            // branch logs that.
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

            if (searchView != null)
            {
                // The search configuration is looked up for this activity's own component.
                searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));

                // Listener from searchView
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
                {
                    @Override
                    public boolean onQueryTextSubmit(String query)
                    {
                        // Returning false leaves the submit to SearchView's default handling.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText)
                    {
                        // Every change sends a request, and clearing the box sends "" to reload
                        // the full list.
                        criaLista(newText);
                        return true;
                    }
                });
            } else {
                Log.e("searchView", "searchView e nulo!");
            }
        } else {
            Log.e("menuItem", "menuItem e nulo!");
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Both the About and exit items still fall through to the superclass call below.
        if (id == R.id.action_sobre) {
            ClassesUteis.sobre(this);
        } else if( id == R.id.action_sair) {
            ClassesUteis.sair(this);
        }

        return super.onOptionsItemSelected(item);
    }
}
