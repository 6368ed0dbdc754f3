/*
 * Shows a list of Assistance records in a RecyclerView, one row per record with its id and
 * message. The adapter keeps the list it is given rather than a copy, so getItemCount and
 * onBindViewHolder read whatever it holds at call time. Each view holder looks up its two
 * TextViews once when created, so binding a recycled row only replaces their text.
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
import com.fendatia.android.psg.model.Assistance;

import java.util.List;

public class AssistanceAdapter extends RecyclerView.Adapter<AssistanceAdapter.AssistanceViewHolder> {

    private Context mCtx;
    private List<Assistance> assistances;

    public AssistanceAdapter(Context mCtx, List<Assistance> assistances) {
        this.mCtx = mCtx;
        this.assistances = assistances;
    }

    @NonNull
    @Override
    public AssistanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.message_list_layout, null);
        return new AssistanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssistanceViewHolder holder, int position) {
        Assistance assistance = assistances.get(position);

        // Converting the id to text keeps setText from treating a numeric value as a string
        // resource id.
        holder.textViewID.setText(String.valueOf(assistance.getId()));
        holder.textViewMessage.setText(assistance.getMessage());
    }

    @Override
    public int getItemCount() {
        return assistances.size();
    }

    class AssistanceViewHolder extends RecyclerView.ViewHolder {

        TextView textViewID, textViewMessage;

        AssistanceViewHolder(View itemView) {
            super(itemView);
            textViewID = itemView.findViewById(R.id.TxtId);
            textViewMessage = itemView.findViewById(R.id.txtMessage);
        }
    }
}
