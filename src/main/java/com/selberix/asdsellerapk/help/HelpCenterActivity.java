package com.selberix.asdsellerapk.help;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import base.BaseActivity;

import help.HelpCenterAdapter;

/**
 * Lists three help topics, each pairing a title with an image address.
 */
public class HelpCenterActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center_activity);
        setupViews();

        // Sized for the three entries that follow.
        ArrayList<Pair<String, String>> data = new ArrayList<>(3);
        data.add(new Pair<>("注册以及实名认证流程", "https://img.shop.example/imgs/qna_1.png"));
        data.add(new Pair<>("绑定门店流程", "https://img.shop.example/imgs/qna_2.png"));
        data.add(new Pair<>("提报任务销量流程", "https://img.shop.example/imgs/qna_3.png"));

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter also receives the RecyclerView itself.
        rv.setAdapter(new HelpCenterAdapter(this, data, rv));
    }
}
