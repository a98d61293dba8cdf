/*
 * Holds one card row's views. A tap on the card starts PlayVideo for the item at the holder's
 * position, then calls the supplied listener. The item list is the adapter's own list, so position
 * lookups match the bound row.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewHolders extends RecyclerView.ViewHolder {

    public TextView t;
    public ImageView im;
    public CardView cv;
    public Context con;
    private List<ItemObject> itemList1;
    ProgressDialog pro;
    ArrayList items;

    private InterstitialAd mInterstitialAd;

    public RecyclerViewHolders(Context con,View itemView, final List<ItemObject> arraylist, final CustomClickListener listener) {
        super(itemView);
        this.con = con;
        itemList1 = arraylist;
        items = new ArrayList<>();


        t = itemView.findViewById(R.id.c1);
        cv = itemView.findViewById(R.id.card_view);
        im = itemView.findViewById(R.id.image1);

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


             // show() runs first, so PlayVideo is started before the listener's onClick.
             show();
                listener.onClick(view);
            }
        });



    }
    private void showInterstitial() {

        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();

            pro.dismiss();
        }
    }

    public void show()
    {
        // getPosition gives this holder's position in the adapter. That item's link becomes the
        // "link" extra PlayVideo reads.
        String code=itemList1.get(getPosition()).getLink();
        Intent intent = new Intent(con.getApplicationContext(),PlayVideo.class);
        intent.putExtra("link",code);
        con.startActivity(intent);

    }

    /**
     * Only ad errors are logged; the other callbacks do nothing.
     */
    private class UnityInterstitialListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d(AppUtil.TAG, error.toString());
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        }


    }
}
