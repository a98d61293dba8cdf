/*
 * Binds a list of ItemObject to card rows, each showing the item's name and the YouTube thumbnail
 * for its link, loaded with Glide. Each holder it creates receives the same list and click
 * listener, so it can look up the tapped item by position.
 */
package velrinix.copy1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    private List<ItemObject> itemList;
    private CustomClickListener customClickListener;

    private Context context;

    public RecyclerViewAdapter(Context context, List<ItemObject> itemList, CustomClickListener listener) {
        this.itemList = itemList;
        this.context = context;
        customClickListener = listener;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_list, parent, false);
        return new RecyclerViewHolders(context,layoutView, itemList,customClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, int position) {
        String image="https://img.youtube.com/vi/"+itemList.get(position).getLink()+"/0.jpg";


        Glide.with(context).load(image).into(holder.im);
        holder.t.setText(itemList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor.
        return this.itemList.size();
    }
}
