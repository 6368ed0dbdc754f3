/*
 * Lists Shopping entries with their id, shop name, phone, description and an image loaded by
 * Glide. Each row is inflated against the RecyclerView without being attached, the holder caches
 * its five views, and onBindViewHolder copies the fields of the entry at one position into them.
 * The adapter keeps the caller's list and reads it whenever the RecyclerView counts or binds rows.
 */
package com.fendatia.android.psg.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.Shopping;

import java.util.List;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.ShoppingViewHolder> {

    private Context mCtx;
    private List<Shopping> shoppings;

    public ShoppingAdapter(Context mCtx, List<Shopping> shoppings) {
        this.mCtx = mCtx;
        this.shoppings = shoppings;
    }

    @NonNull
    @Override
    public ShoppingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout parameters from
        // the RecyclerView while leaving attachment to it.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.shopping_list_layout, parent, false);
        return new ShoppingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShoppingViewHolder holder, int position) {
        Shopping shopping = shoppings.get(position);

        // String.valueOf turns the id into text, keeping setText from reading a number as a
        // resource id.
        holder.textViewID.setText(String.valueOf(shopping.getId()));
        holder.textViewName.setText(shopping.getShopName());
        holder.textViewPhone.setText(shopping.getPhone());
        holder.textViewDescription.setText(shopping.getDescription());

        // The placeholder stays visible until the shop image loads.
        Glide.with(mCtx).load(shopping.getImage())
                .placeholder(R.drawable.load).into(holder.ProductImage);
    }

    @Override
    public int getItemCount() {
        return shoppings.size();
    }

    class ShoppingViewHolder extends RecyclerView.ViewHolder {

        TextView textViewID, textViewName, textViewPhone, textViewDescription;
        ImageView ProductImage;

        ShoppingViewHolder(View itemView) {
            super(itemView);

            textViewID = itemView.findViewById(R.id.TxtId);
            textViewName = itemView.findViewById(R.id.Product);
            textViewPhone = itemView.findViewById(R.id.Phone);
            textViewDescription = itemView.findViewById(R.id.Description);
            ProductImage = itemView.findViewById(R.id.ProductImage);
        }
    }
}
