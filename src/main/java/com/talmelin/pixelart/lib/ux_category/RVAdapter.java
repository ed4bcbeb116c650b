/*
 * Binds a list of Item tiles to R.layout.item views; both category screens use it. The list is
 * held by reference, so callers change it and then call notifyDataSetChanged. Each ItemViewHolder
 * forwards taps and long presses, with its adapter position, to the ItemClickListener set through
 * setmClickListener. isColor is passed straight to PreviewImageView, and hideTitle hides every
 * title.
 */
package com.talmelin.pixelart.lib.ux_category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.dto.Item;

import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.ItemViewHolder> {

    private Context context;
    private ItemClickListener mClickListener;
    private List<Item> items;
    private final boolean isColor;
    /**
     * When true, it overrides the name check and hides every title.
     */
    private final boolean hideTitle;

    public RVAdapter(List<Item> items,
                     Context context,
                     boolean isColor,
                     boolean hideTitle) {
        this.items = items;
        this.context = context;
        this.isColor = isColor;
        this.hideTitle = hideTitle;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        Item item = items.get(i);
        if (item.name != null) {
            itemViewHolder.title.setVisibility(View.VISIBLE);
            itemViewHolder.title.setText(item.name);
        } else {
            itemViewHolder.title.setVisibility(View.GONE);
        }
        if (hideTitle) {
            itemViewHolder.title.setVisibility(View.GONE);
        }

        // Tiles with a drawable resource id, such as the link tiles, skip PreviewImageView
        // loading.
        if (item.icoId != null) {
            itemViewHolder.image.setImageResource(item.icoId);
        } else {
            itemViewHolder.image.setImageId(item.imageId, isColor, item.type);
        }

        // vip is a Boolean and may be null; null counts as not vip.
        if (item.vip != null && item.vip) {
            itemViewHolder.vip.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.vip.setVisibility(View.GONE);
        }

        itemViewHolder._new.setVisibility((item._new) ? View.VISIBLE : View.GONE);
        itemViewHolder._upd.setVisibility((item._upd) ? View.VISIBLE : View.GONE);
        itemViewHolder._ngm.setVisibility((item._ngm) ? View.VISIBLE : View.GONE);

        // Items without a type hide both type badges.
        if (item.type != null) {
            itemViewHolder._htd.setVisibility(
                    (item.type.equals("htd")) ? View.VISIBLE : View.GONE
            );
            itemViewHolder._pixel.setVisibility(
                    (item.type.equals("pix")) ? View.VISIBLE : View.GONE
            );
        } else {
            itemViewHolder._htd.setVisibility(View.GONE);
            itemViewHolder._pixel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * The listener may stay unset; the holder checks it for null before each call.
     */
    public void setmClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
        boolean onLongClick(View view, int position);
    }

    /**
     * Being an inner class lets the holder reach the adapter's mClickListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView title;
        PreviewImageView image;
        ImageView vip;
        View _new;
        View _upd;
        View _ngm;

        View _htd;
        View _pixel;

        ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            image = itemView.findViewById(R.id.item_image);
            vip = itemView.findViewById(R.id.item_vip);
            _new = itemView.findViewById(R.id.item_new);
            _upd = itemView.findViewById(R.id.item_update);
            _ngm = itemView.findViewById(R.id.item_new_game);
            _htd = itemView.findViewById(R.id.item_htd);
            _pixel = itemView.findViewById(R.id.item_pixel);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the holder's current index into the list the listener
            // reads.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // Passes on the listener's consumed result; without a listener the long press stays
            // unconsumed.
            if (mClickListener != null) return mClickListener.onLongClick(view, getAdapterPosition());
            return false;
        }
    }
}
