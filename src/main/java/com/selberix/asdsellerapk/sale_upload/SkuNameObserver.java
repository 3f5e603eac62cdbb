/*
 * Keeps the notice text on the sales upload screen in step with a product lookup. It shows the
 * loading string while loading, clears the text when there is no product, and otherwise shows the
 * product's SKU name.
 */
package com.selberix.asdsellerapk.sale_upload;

import androidx.core.util.Pair;

import com.selberix.asdsellerapk.R;

import app.share.PairCallback;

public final class SkuNameObserver implements PairCallback
{
    public final SalesUploadActivity activity;

    public SkuNameObserver(SalesUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object loading, Object result)
    {
        Pair pair = (Pair) result;
        // Loading is checked first, so an old SKU name is never shown while a new lookup runs.
        if (Boolean.TRUE.equals(loading)) {
            activity.noticeText.setText(R.string.loading);
        }
        else if (pair == null || pair.second == null) {
            activity.noticeText.setText(null);
        }
        else {
            activity.noticeText.setText(((QueryProductByImeiRes.Data) pair.second).sku_name);
        }
    }
}
