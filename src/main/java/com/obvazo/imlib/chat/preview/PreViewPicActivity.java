/*
 * Shows a swipeable gallery of the pictures passed under GPreviewBuilder.KEY_IMAGE_PATHS, opening
 * at KEY_POSITION when that index is in range. onCreate inflates one page view per picture and
 * hands the pages and pictures to ViewPagerAdapter, whose item-click callback closes the screen.
 * Both the page-change listener and the first display go through showIndicator, which reads the
 * shared total field, so total must be set before either runs.
 */
package com.obvazo.imlib.chat.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.PictureViewInfo;
import com.obvazo.imlib.chat.preview.adapter.ViewPagerAdapter;
import com.obvazo.imlib.chat.preview.pic_view.GPreviewBuilder;

import java.util.ArrayList;

/**
 * Full-screen gallery of pictures (started by GPreviewBuilder): swipe between them, "n/total" on
 * top, a tap closes it.
 */
public class PreViewPicActivity extends AppCompatActivity {

    private TextView indicator;
    /**
     * Number of pictures, set once in onCreate; showIndicator uses it to hide the counter and as
     * the denominator of the text.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pic_im);
        ViewPager viewPager = findViewById(R.id.preview_view_pager);
        indicator = findViewById(R.id.preview_indicator);

        ArrayList<PictureViewInfo> pictures = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS);
        // A missing extra becomes an empty list so the loop, adapter and total still work; the
        // gallery then has no pages and the counter stays hidden.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        total = pictures.size();

        ArrayList<View> pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // viewPager is passed only for layout parameters; attachToRoot false leaves each page
        // unattached, one per picture, in the same order as pictures.
        for (int i = 0; i < pictures.size(); i++) {
            pages.add(inflater.inflate(R.layout.item_preview_pic_im, viewPager, false));
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, pages, pictures);
        adapter.setOnItemClickListener(new ViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener() {
                finish();
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndicator(index);
            }
        });
        // A negative or too large position is ignored and the pager stays on page 0; false skips
        // the scroll animation.
        if (position >= 0 && position < total) {
            viewPager.setCurrentItem(position, false);
        }
        // Covers the case where no page change happens, such as position 0; with position 2 of 5
        // the text reads 3/5.
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int index) {
        // The counter shows only for two or more pictures; the text is still set, so a single
        // picture gets a hidden 1/1.
        indicator.setVisibility(total > 1 ? View.VISIBLE : View.GONE);
        indicator.setText((index + 1) + "/" + total);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations on closing, matching GPreviewBuilder.start, which also opens the gallery
        // without a transition.
        overridePendingTransition(0, 0);
    }
}
