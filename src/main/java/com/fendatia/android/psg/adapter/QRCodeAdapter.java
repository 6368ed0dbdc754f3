/*
 * Shows Image items as pictures only, each row from qr_code_layout holding one ImageView that
 * Glide fills from the item's image value. The adapter keeps the given list and reads its size and
 * entries at call time. The holder looks up the ImageView once, so binding only starts a new load.
 */
package com.fendatia.android.psg.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.Image;

import java.util.List;

public class QRCodeAdapter extends RecyclerView.Adapter<QRCodeAdapter.QRCodeViewHolder> {

    private Context mContext;
    private List<Image> images;

    public QRCodeAdapter(Context mContext, List<Image> images) {
        this.mContext = mContext;
        this.images = images;
    }

    @NonNull
    @Override
    public QRCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qr_code_layout, parent, false);
        return new QRCodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QRCodeViewHolder holder, int position) {
        final Image image = images.get(position);

        // Until the load completes the ImageView shows the load drawable, and a recycled view's
        // earlier request is replaced rather than left to finish over it.
        Glide.with(mContext).load(image.getImage())
                .placeholder(R.drawable.load).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class QRCodeViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        QRCodeViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.Qr_Code);
        }
    }
}
