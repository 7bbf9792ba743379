/*
 * Binds a list of IModel items into RecyclerView rows, where each item may be a Reserva or an
 * Ingresso. onCreateViewHolder inflates item_ticket, and the ViewHolder looks up its image and two
 * text views once per row. onBindViewHolder reads the event name, date and image URL from
 * whichever model type the item is, loads the image with Picasso and attaches a click listener.
 * The listener reads the callback field only when the row is tapped, so setOnItemClickCallback can
 * be called before or after the rows are bound.
 */
package io.passeio.passeio.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.passeio.passeio.R;
import io.passeio.passeio.interfaces.OnItemClickCallback;
import io.passeio.passeio.models.IModel;
import io.passeio.passeio.models.Ingresso;
import io.passeio.passeio.models.Reserva;

import java.util.ArrayList;

/**
 * Rows of reservations and tickets: event image, name and date. A tap hands the row's item to
 * the callback.
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, not a copy, so the caller's later changes show up only
     * after the adapter is notified of them.
     */
    private final ArrayList<IModel> items;
    /**
     * Null until it is set; taps are ignored while it is null.
     */
    private OnItemClickCallback onItemClickCallback;

    public TicketAdapter(ArrayList<IModel> items) {
        this.items = items;
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the anonymous click listener below can capture the item for this position.
        final IModel item = items.get(position);
        // An item that is neither a Reserva nor an Ingresso leaves all three values null, so both
        // text views get null and Picasso is asked to load a null path.
        String name = null, date = null, image = null;
        if (item instanceof Reserva) {
            Reserva reserva = (Reserva) item;
            name = reserva.getTxtNomeEvento();
            date = reserva.getTxtDataEvento();
            image = reserva.getUrlImagemEvento();
        } else if (item instanceof Ingresso) {
            Ingresso ingresso = (Ingresso) item;
            name = ingresso.getTxtNomeEvento();
            date = ingresso.getTxtDataEvento();
            image = ingresso.getUrlImagemEvento();
        }
        holder.name.setText(name);
        holder.date.setText(date);
        // The placeholder shows while the image loads; into() on a recycled ImageView replaces any
        // load still pending for that view.
        Picasso.with(holder.itemView.getContext()).load(image)
                .placeholder(R.drawable.event_default_bkg).into(holder.image);
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickCallback != null) {
                    onItemClickCallback.OnItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three child views once per inflated row so that each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView date;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_event);
            name = (TextView) view.findViewById(R.id.txt_event_name);
            date = (TextView) view.findViewById(R.id.txt_event_date);
        }
    }
}
