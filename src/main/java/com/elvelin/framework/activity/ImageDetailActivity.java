package com.elvelin.framework.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.ImagePagerAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.widget.PhotoViewPager;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Full-screen swipeable image viewer whose title shows the current index against the total, e.g.
 * "2/5".
 */
public class ImageDetailActivity extends SuperActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private PhotoViewPager pager;
    private ImagePagerAdapter adapter;
    private List<ImgEntity> list;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbar_view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbar_view, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        pager = (PhotoViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(this);

        // The list and start position come from intent extras. With no list, or an empty one, the
        // pager stays empty.
        list = getIntent().hasExtra("list") ? (List<ImgEntity>) getIntent().getSerializableExtra("list") : null;
        position = getIntent().getIntExtra("position", 0);

        if (list != null && list.size() > 0) {
            adapter = new ImagePagerAdapter(this, list);
            pager.setAdapter(adapter);
            ((TextView) findViewById(R.id.actionbar_title)).setText((position + 1) + "/" + adapter.getList().size());
            // Setting the current item to 0 fires no page change, so the title is set directly
            // first.
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter != null && adapter.getList() != null) {
            ((TextView) findViewById(R.id.actionbar_title)).setText((position + 1) + "/" + adapter.getList().size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
