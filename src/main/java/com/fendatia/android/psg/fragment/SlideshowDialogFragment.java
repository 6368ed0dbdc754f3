/*
 * Full-screen dialog that pages through a list of images, one ViewPager page per entry. The caller
 * passes the list and the start index as arguments; onCreateView reads both and attaches the
 * pager's adapter. The adapter inflates each page on demand and loads its picture with Glide. Each
 * page's view is added to and removed from the pager container directly, and the view itself
 * serves as the page's key.
 */
package com.fendatia.android.psg.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.activity.ImageZoomActivity;
import com.fendatia.android.psg.model.Image;

import java.util.ArrayList;

/**
 * Full-screen pager over the "images" argument, opened at "position". A tap on a loaded picture
 * opens it in ImageZoomActivity, handed on as a Bitmap under "Bit".
 */
public class SlideshowDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView before the adapter is attached. The adapter reads it for both the page
     * count and each page's picture.
     */
    private ArrayList<Image> images;

    /**
     * No arguments are set here. The caller must supply a Bundle holding "images" and "position",
     * or onCreateView has nothing to read.
     */
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme with no title bar lets the pager cover the whole window.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        // The cast is unchecked because the Bundle holds the list only as a Serializable.
        images = (ArrayList<Image>) getArguments().getSerializable("images");
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Passing false jumps straight to the start page instead of scrolling past the earlier
        // ones.
        viewPager.setCurrentItem(getArguments().getInt("position"), false);
        return view;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container by hand below.
            View view = getLayoutInflater().inflate(R.layout.image_fullscreen_preview, container, false);
            final ImageView imageViewPreview = view.findViewById(R.id.image_preview);

            // Loaded as a bitmap, so the view holds a BitmapDrawable once the picture is there.
            Glide.with(getActivity()).load(images.get(position).getImage()).asBitmap().into(imageViewPreview);

            imageViewPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the picture arrives the view is empty, and a tap does nothing.
                    if (imageViewPreview.getDrawable() instanceof BitmapDrawable) {
                        Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
                        intent.putExtra("Bit", ((BitmapDrawable) imageViewPreview.getDrawable()).getBitmap());
                        startActivity(intent);
                    }
                }
            });

            // The view is added here and returned as the page's key object, so isViewFromObject
            // only needs an identity check.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, once the pager drops that page.
            container.removeView((View) object);
        }
    }
}
