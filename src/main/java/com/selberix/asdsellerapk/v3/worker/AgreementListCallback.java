package com.selberix.asdsellerapk.v3.worker;

import java.util.ArrayList;
import java.util.List;

import app.share.SingleCallback;

public final class AgreementListCallback implements SingleCallback {

    public final AgreementListAdapter adapter;

    public AgreementListCallback(AgreementListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Object arg) {
        List<GetAgreementRes.Data> items = (List<GetAgreementRes.Data>) arg;
        ArrayList<GetAgreementRes.Data> data = adapter.items;
        // A null list keeps the rows already shown; an empty list clears them.
        if (items == null) {
            return;
        }
        data.clear();
        data.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
