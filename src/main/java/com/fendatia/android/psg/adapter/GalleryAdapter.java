/*
 * Shows Image items as pictures loaded with Glide, and supplies a touch helper that turns taps and
 * long presses on a RecyclerView's rows into position-based callbacks. RecyclerTouchListener sees
 * touches before the rows do: a GestureDetector recognises the gesture, and the row under the
 * touch point is found from its coordinates and passed with its position to a ClickListener. The
 * adapter only binds images, and the touch helper is attached to the RecyclerView separately.
 */
package com.fendatia.android.psg.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.Image;
import com.fendatia.android.psg.utility.AppConstant;
import com.fendatia.android.psg.utility.OnItemClickListener;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private OnItemClickListener mListener;
    private Context mContext;
    private List<Image> images;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public GalleryAdapter(Context mContext, List<Image> images) {
        this.mContext = mContext;
        this.images = images;
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_list_layout, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        final Image image = images.get(position);

        // A placeholder drawable is shown while Glide loads, and a new request on a recycled
        // ImageView replaces the one it had before.
        Glide.with(mContext).load(image.getImage())
                .placeholder(R.drawable.load).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder implements AppConstant {

        ImageView imageView;

        GalleryViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.gallery);
        }
    }

    /**
     * Intercepts touches on the RecyclerView to report taps and long presses without setting
     * listeners on each row view.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Reporting single taps lets onInterceptTouchEvent treat them as clicks
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are matched to a row by location, so pressing a gap between
                    // rows finds no child and reports nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Because of short-circuit evaluation the detector only sees events that land on a row
            // while a listener is set, and the click fires on the event where it reports a single
            // tap, the lift after a short touch.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never claims the gesture, so the rows and the RecyclerView's own
            // scrolling still receive every event and onTouchEvent below is not called.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Receives the touched row view and its position from RecyclerTouchListener.
     */
    public interface ClickListener {
        void onClick(View v, int position);

        void onLongClick(View v, int position);
    }
}
