package br.com.melvatra.classes;

import android.app.Application;

import br.com.melvatra.servicos.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class Aplicacao extends Application {

    /**
     * Null until the first call to getDefaultTracker, and only set inside that synchronized
     * method.
     */
    private Tracker mTracker;

    /**
     *  Obtem o Tracker padrão do Google Analytics, criado uma única vez
     */
    synchronized public Tracker getDefaultTracker() {
        // The synchronized getter keeps two threads from each building a tracker and returning
        // different ones.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
