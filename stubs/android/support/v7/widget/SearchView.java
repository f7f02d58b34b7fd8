// Stand-in da biblioteca de suporte do Android: o SearchView do framework.
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }
}
