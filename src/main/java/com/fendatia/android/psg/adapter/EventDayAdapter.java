/*
 * Shows EventDay entries in a RecyclerView, one row per entry with its id, time, event and place.
 * Rows are created from eventday_list_layout and the holder finds its four TextViews once, so
 * onBindViewHolder only copies the four fields of the entry at the given position into them. The
 * adapter keeps the caller's list and reads its current size and contents whenever the
 * RecyclerView asks.
 */
package com.fendatia.android.psg.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.EventDay;

import java.util.List;

public class EventDayAdapter extends RecyclerView.Adapter<EventDayAdapter.EventDayViewHolder> {

    private Context mCtx;
    private List<EventDay> eventDays;

    public EventDayAdapter(Context mCtx, List<EventDay> eventDays) {
        this.mCtx = mCtx;
        this.eventDays = eventDays;
    }

    @NonNull
    @Override
    public EventDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.eventday_list_layout, null);
        return new EventDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventDayViewHolder holder, int position) {
        EventDay eventDay = eventDays.get(position);

        // The id goes through String.valueOf so setText receives text rather than a number it
        // would look up as a resource id.
        holder.textViewID.setText(String.valueOf(eventDay.getId()));
        holder.textViewTime.setText(eventDay.getTime());
        holder.textViewEvent.setText(eventDay.getEvent());
        holder.textViewPlace.setText(eventDay.getPlace());
    }

    @Override
    public int getItemCount() {
        return eventDays.size();
    }

    class EventDayViewHolder extends RecyclerView.ViewHolder {

        TextView textViewID, textViewTime, textViewEvent, textViewPlace;

        EventDayViewHolder(View itemView) {
            super(itemView);

            textViewID = itemView.findViewById(R.id.TxtId);
            textViewTime = itemView.findViewById(R.id.Time);
            textViewEvent = itemView.findViewById(R.id.Event);
            textViewPlace = itemView.findViewById(R.id.Place);
        }
    }
}
