/*
 * Callback taking the clicked View; Home passes one to RecyclerViewAdapter.
 */
package velrinix.copy1;

import android.view.View;

public interface CustomClickListener {
    void onClick(View view);
}
