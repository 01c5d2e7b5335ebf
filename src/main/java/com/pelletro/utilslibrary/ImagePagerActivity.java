/*
 * Opens a pager of images from a list of paths or URLs carried in the Intent. start packs the list
 * and the starting index under "urls" and "position". onCreate reads them back into a ViewPager
 * built in code, whose adapter makes one ImageView per page only when the pager asks for it, loads
 * it with Glide, and removes it when the pager drops that page.
 */
package com.pelletro.utilslibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen viewer of image files: one page per path, swiped sideways, opened at position.
 */
public class ImagePagerActivity extends Activity {

    /** The fourth argument is not used. */
    public static void start(Context context, ArrayList<String> urls, int position, int unused) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key returned by instantiateItem is the ImageView itself, so a page
                // matches only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Glide.with(imageView) ties the request to the activity holding the view, so
                // loads stop with that activity.
                Glide.with(imageView).load(urls.get(position)).into(imageView);
                // The pager does not add page views itself, so instantiateItem must add the view
                // here.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem returned for this page once it
                // leaves the pager's offscreen range.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index can be checked against getCount; it defaults to 0
        // when no "position" extra is present.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
