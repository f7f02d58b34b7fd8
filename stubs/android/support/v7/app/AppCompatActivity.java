// Stand-in da biblioteca de suporte do Android (não servida no Maven Central): passa ao framework.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        // Hands the toolbar to the framework action bar, unlike AppCompat, which installs its own.
        setActionBar(toolbar);
    }
}
