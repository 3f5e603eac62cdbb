package com.elvelin.framework.co_user.agent_for_client.choose_client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;
import com.elvelin.framework.util.StringUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list of clients. allClients is the full set given to setData; clients is the
 * visible subset; clientId is the selection. A null entry is the "all clients" row.
 */
public class ChooseClientForAgentAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    List<GetProvidePriceAgentableClientRes.Client> clients;
    List<GetProvidePriceAgentableClientRes.Client> allClients;
    String clientId;

    public ChooseClientForAgentAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list has no data yet until the first setData; this null check covers that.
        return clients == null ? 0 : clients.size();
    }

    @Override
    public GetProvidePriceAgentableClientRes.Client getItem(int position) {
        return clients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class VH {
        public View itemView;
        @BindView(R.id.layout)
        public View layout;
        @BindView(R.id.ico)
        public ImageView ico;
        @BindView(R.id.textView1)
        public TextView textView1;
        @BindView(R.id.textView2)
        public TextView textView2;

        boolean checked;

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Sets the background here, once per inflated row, since the same view is recycled for
         * other positions.
         */
        public VH(View itemView, int layoutBg) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            layout.setBackgroundResource(layoutBg);
        }

        /**
         * A null client means the "all clients" row: it gets a fixed label and the second line is
         * hidden.
         */
        public void bind(GetProvidePriceAgentableClientRes.Client client) {
            if (client != null) {
                textView1.setText(client.client_name + "-" + client.Legal_person_name);
                textView2.setText(client.Legal_person_name + "  " + client.Legal_person_mobile);
                textView2.setVisibility(View.VISIBLE);
            } else {
                textView1.setText("全部客户");
                textView2.setText("");
                textView2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_choose_client_for_agent, parent, false);
            viewHolder = new VH(convertView, R.drawable.rect_white_r13);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VH) convertView.getTag();
        }
        GetProvidePriceAgentableClientRes.Client client = getItem(position);
        viewHolder.bind(client);
        // Mark the row as checked in two cases. The null row is checked when nothing is selected.
        // A real row is checked when its id equals clientId.
        viewHolder.ico.setImageResource((client==null?clientId==null:StringUtil.isEqual(client.client_id,clientId)) ?R.drawable.closehuabeid:R.drawable.closehuabeic);
        // A listener is attached on every bind so the recycled view always points at the client
        // now shown in it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClientId(client==null?null:client.client_id);
            }
        });
        return convertView;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
        notifyDataSetChanged();
    }

    /**
     * An empty keyword, or an empty source list, shows the full list unchanged. Otherwise a new
     * list is built, and the null "all" row always passes the filter.
     */
    public void filterBy(String keyword) {
        if (allClients != null && allClients.size() > 0 && StringUtil.isNotEmpty(keyword)) {
            clients = new ArrayList<>();
            for (GetProvidePriceAgentableClientRes.Client client : allClients) {
                if (client == null || match(client, keyword))
                    clients.add(client);
            }
        } else {
            clients = allClients;
        }
        notifyDataSetChanged();
    }

    /**
     * The filtered list is reset to the full list here, so any earlier keyword stops applying.
     */
    public void setData(List<GetProvidePriceAgentableClientRes.Client> clients, String clientId) {
        this.allClients = clients;
        this.clients = clients;
        this.clientId = clientId;
        notifyDataSetChanged();
    }

    /**
     * The match is case-sensitive and looks for the keyword as a substring. Any of the three
     * fields being null throws.
     */
    private boolean match(GetProvidePriceAgentableClientRes.Client agentableClient, String keyword) {
        return agentableClient.client_name.contains(keyword)
                || agentableClient.Legal_person_name.contains(keyword)
                || agentableClient.Legal_person_mobile.contains(keyword);
    }
}
