/*
 * Lists Image items as tappable cards, each with a title, a picture fetched by Glide and a link
 * that opens a web address in another app. onBindViewHolder fills the cached views of a holder for
 * one position and installs a new click listener on its link container, so a recycled row always
 * opens the address of the item it now shows. The adapter keeps the list it was given and reads it
 * on every count and bind.
 */
package com.fendatia.android.psg.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.Image;

import java.util.List;

public class CabAdapter extends RecyclerView.Adapter<CabAdapter.CabViewHolder> {

    private Context mContext;
    private List<Image> images;

    public CabAdapter(Context mContext, List<Image> images) {
        this.mContext = mContext;
        this.images = images;
    }

    @NonNull
    @Override
    public CabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cab_list_layout, parent, false);
        return new CabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CabViewHolder holder, int position) {
        final Image image = images.get(position);

        holder.textViewName.setText(image.getTitle());

        // Glide shows the load drawable until the image arrives, and loading into a recycled
        // ImageView replaces any request still pending for it.
        Glide.with(mContext).load(image.getImage())
                .placeholder(R.drawable.load).into(holder.imageView);

        holder.Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = image.getUrl();
                Uri uri = Uri.parse("https://" + url);
                Intent update = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(update);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class CabViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        ImageView imageView;
        LinearLayout Link;

        CabViewHolder(View itemView) {
            super(itemView);

            Link = itemView.findViewById(R.id.Link);
            textViewName = itemView.findViewById(R.id.rTitleTv);
            imageView = itemView.findViewById(R.id.productImage);
        }
    }
}
