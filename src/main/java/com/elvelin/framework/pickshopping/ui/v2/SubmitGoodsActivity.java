package com.elvelin.framework.pickshopping.ui.v2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.pickshopping.adapter.SubmitGoodsAdapter;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Read-only list of the cart items passed in the "list" extra, under the title from the "title"
 * extra.
 */
public class SubmitGoodsActivity extends SuperActivity implements View.OnClickListener {
    private ListView listView;
    private SubmitGoodsAdapter adapter;
    private List<ProductCartInfoEntity> list;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                -1, -1, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("title"));

        listView = (ListView) findViewById(android.R.id.list);
        // The divider drawable is a colour resource, drawn at the height given by getDividerSize.
        listView.setDivider(getResources().getDrawable(R.color.ltgray));
        listView.setDividerHeight((int) NetworkUtil.getDividerSize());
        adapter = new SubmitGoodsAdapter(this);
        listView.setAdapter(adapter);

        // The list must arrive as a serializable extra. The items are copied into the adapter
        // once, when the screen is created.
        list = (List<ProductCartInfoEntity>) getIntent().getSerializableExtra("list");
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here. This screen returns no result.
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }
}
