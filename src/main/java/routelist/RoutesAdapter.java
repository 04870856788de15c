/*
 * RecyclerView adapter whose rows come from differ.readOnlyList. onCreateViewHolder inflates
 * item_route, onBindViewHolder fills title and location from the MyCompactModel at the position
 * and attaches a DetailActionClickListener, and getItemCount reads the same list. RouteDiff tells
 * differ which rows match and which have changed, and UpdateCallback receives this adapter, so
 * list changes reach the view through differ rather than through notify calls made here.
 */
package routelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.detail.DetailActionClickListener;

import com.garvelor.app.caminsderonda.R;
import com.garvelor.app.caminsderonda.repositories.MyCompactModel;

import listdiff.ListDiffer;
import listdiff.UpdateCallback;

/**
 * The route list's rows: each shows a route's title and location and hands a tap to
 * itemClickListener. Its list is kept by differ.
 */
public final class RoutesAdapter extends RecyclerView.Adapter<RoutesAdapter.RouteViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(MyCompactModel item);
    }

    public final OnItemClickListener itemClickListener;

    /**
     * Built during field initialisation with this adapter, before itemClickListener is assigned;
     * the list it holds is the only source of rows.
     */
    public final ListDiffer differ = new ListDiffer(new UpdateCallback(this), new RouteDiff());

    public RoutesAdapter(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route, parent, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        // The cast is needed because differ's list is untyped; an element of any other type throws
        // ClassCastException here.
        MyCompactModel item = (MyCompactModel) differ.readOnlyList.get(position);
        holder.title.setText(item.getTitle());
        holder.location.setText(item.getLocation());
        // A new listener is set on every bind, so a recycled row always reports the item bound to
        // it last.
        holder.itemView.setOnClickListener(new DetailActionClickListener(this, 2, item));
    }

    @Override
    public int getItemCount() {
        return differ.readOnlyList.size();
    }

    public static final class RouteViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView location;

        public RouteViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.route_title);
            location = itemView.findViewById(R.id.route_location);
        }
    }

    /**
     * Rows are the same route when their uids match, and unchanged when all fields are equal.
     */
    static final class RouteDiff extends DiffUtil.ItemCallback<MyCompactModel> {

        @Override
        public boolean areItemsTheSame(MyCompactModel oldItem, MyCompactModel newItem) {
            // A null uid never matches, so such a row is removed and reinserted instead of being
            // updated in place.
            return oldItem.getUid() != null && oldItem.getUid().equals(newItem.getUid());
        }

        @Override
        public boolean areContentsTheSame(MyCompactModel oldItem, MyCompactModel newItem) {
            // DiffUtil asks this only for pairs that areItemsTheSame matched; false makes the row
            // bind again.
            return oldItem.equals(newItem);
        }
    }
}
