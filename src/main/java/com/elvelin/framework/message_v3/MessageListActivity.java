/*
 * Shows a paged list of messages of one type, chosen by the "type" intent extra, with a title, a
 * progress indicator and a close button. MessageListViewModel drives the screen through three
 * LiveData streams: the title type, a loading flag and the message list. When LoadMoreAdapter
 * calls its listener, the activity asks the view model for more items. The list that comes back is
 * pushed into the inner MessageListAdapter, and its result sets the load state.
 */
package com.elvelin.framework.message_v3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.adapter.LoadMoreAdapter;
import com.elvelin.framework.message_v3.entity.MessageBase;
import com.selberix.asdsellerapk.R;

import java.util.List;

public class MessageListActivity extends SuperActivity {

    /**
     * Puts type into the "type" extra. newTask must be true when c is not an Activity, because
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
     */
    public static void start(Context c, int type, boolean newTask) {
        Intent intent = new Intent(c, MessageListActivity.class).putExtra("type", type);
        if (newTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    MessageListViewModel viewModel;
    LoadMoreAdapter<ListAdapterWrapper<MessageListAdapter>> adapter;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview2);
        ButterKnife.bind(this);

        initView();

        viewModel = new ViewModelProvider(this).get(MessageListViewModel.class);
        // Falls back to type 1 when the intent carries no "type" extra.
        viewModel.setType(getIntent().getIntExtra("type", 1));

        viewModel.getTitle().observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                showTitle((Integer) t);
            }

            public void showTitle(Integer t) {
                // A null title value leaves the current text unchanged.
                if (t == null) {
                    return;
                }

                title.setText(MessageTypes.getTitle(t));
            }
        });

        viewModel.getLoading().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                setLoading((Boolean) o);
            }

            public void setLoading(@Nullable Boolean t) {
                // A null loading value counts as false and hides the progress view.
                boolean visible = t != null && t;
                progress.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

        viewModel.getList().observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                showList((List<MessageBase>) t);
            }

            public void showList(List<MessageBase> ms) {
                // The adapter chain unwraps LoadMoreAdapter to ListAdapterWrapper to
                // MessageListAdapter, and setData's boolean result picks load state 0 when true
                // and 2 when false.
                if (adapter.getAdapter().getInnerAdapter().setData(ms)) {
                    adapter.setLoadState(0);
                } else {
                    adapter.setLoadState(2);
                }
            }
        });
    }

    public void initView() {
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new LoadMoreAdapter<ListAdapterWrapper<MessageListAdapter>>(
                new ListAdapterWrapper<MessageListAdapter>(new MessageListAdapter()), 15, new LoadMoreAdapter.LoadMoreLIstener() {
            @Override
            public void onLoadMore() {
                // load(false) requests more items, and the load state is set to 1 until the list
                // observer replaces it with 0 or 2.
                viewModel.load(false);
                adapter.setLoadState(1);
            }
        });
        rv.setAdapter(adapter);
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }
}
