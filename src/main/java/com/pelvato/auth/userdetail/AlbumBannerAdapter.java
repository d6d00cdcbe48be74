/*
 * Feeds a ViewPager one ImageView per album; each page loads its album's file url and reports a
 * tap by its position. Pages are created in instantiateItem and removed in destroyItem.
 * getItemPosition always answers POSITION_NONE, so every notifyDataSetChanged makes the pager
 * rebuild all pages. The page count comes from the public count field, which setAlbums sets from
 * the list size.
 */
package com.pelvato.auth.userdetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.model.protocol.bean.Album;

import java.util.ArrayList;

import impl.ImageLoaderImpl;

/**
 * The pictures of a user's banner (avatar first, then the albums), one page each; a tap on a
 * page is told with its position.
 */
public class AlbumBannerAdapter extends PagerAdapter {
    public interface OnAlbumClickListener {
        void onAlbumClick(int position);
    }

    private final Activity activity;
    private ArrayList<Album> albums = new ArrayList<>();
    private OnAlbumClickListener listener;
    /** The number of pages. */
    public int count;

    public AlbumBannerAdapter(Activity activity, ArrayList<Album> albums) {
        this.activity = activity;
        // A null list keeps the empty default, so count stays 0.
        if (albums != null) {
            setAlbums(albums);
        }
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public void setAlbums(ArrayList<Album> albums) {
        // The reference is kept as given. Items added to that list later show only after setAlbums
        // or a new count makes them part of the page range.
        this.albums = albums;
        count = albums.size();
        notifyDataSetChanged();
    }

    /** Draws the pages again. */
    public void refreshViews() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns count, not the list size, so count must never exceed the list's size or
        // instantiateItem would index past its end.
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on each change, so
        // refreshViews reloads all images.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderImpl.getInstance().displayImage(albums.get(position).getFile_url(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is captured when the page is created; because every change
                    // rebuilds all pages, it stays current.
                    listener.onAlbumClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
