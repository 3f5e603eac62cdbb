/*
 * Shows one product evaluation in one of two modes, chosen by whether the intent carries an "id"
 * extra. Without it, the seller types content and submits it for the sort and product passed in.
 * With it, the content is read-only and loaded from EvaluationRepository, and the seller passes it
 * or, through EvaluationNotPassReasonDialog, fails it with a reason. Every request's LiveData is
 * observed with this activity as owner. done() turns a successful answer into RESULT_OK and
 * finish(), which the caller sees in onActivityResult under its requestCode.
 */
package com.elvelin.framework.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.util.ImageUtils;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

/**
 * One evaluation of the current shop: the seller writes his own of a product (startWith), or
 * reviews another's (review): passes it, or not for a reason given in
 * EvaluationNotPassReasonDialog. Done, it finishes with RESULT_OK, on which the list reloads.
 */
public class ProductEvaluationDetailActivity extends SuperActivity implements EvaluationNotPassReasonDialog.ConfirmListener {

    /**
     * Starts the write mode: no "id" extra is put, so onCreate enables the editor and shows only
     * the submit button.
     */
    public static void startWith(Activity activity, String sortId, String productId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ProductEvaluationDetailActivity.class)
                .putExtra("sortId", sortId).putExtra("productId", productId), requestCode);
    }

    /**
     * Starts the review mode, which onCreate picks by testing the "id" extra, so a null id opens
     * the screen as a writer instead; onCreate decodes evaluatorName as UTF-8 through
     * StringUtils.decode before showing it.
     */
    public static void review(Activity activity, String id, String productId, String evaluatorName, String evaluatorPortrait, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ProductEvaluationDetailActivity.class)
                .putExtra("id", id).putExtra("productId", productId).putExtra("evaluatorName", evaluatorName)
                .putExtra("evaluatorPortrait", evaluatorPortrait), requestCode);
    }

    /**
     * Shopkeeper id of the session's shop, or null when the session has no shop; it is sent with
     * every request of this screen.
     */
    private String shopId;
    private String reviewId;
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_product_evaluation_detail);
        // getValue() may be null when the session has no shop yet; shopId then stays null and is
        // still passed to the repository.
        ShopsEntity shop = ShopSession.getShop().getValue();
        shopId = shop == null ? null : shop.shopkeeperid;
        reviewId = getIntent().getStringExtra("id");
        content = findViewById(R.id.content);
        findViewById(R.id.close).setOnClickListener(v -> finish());
        // The single switch between the two modes; the enabled state and every visibility below
        // follow from it.
        boolean reviewing = reviewId != null;
        content.setEnabled(!reviewing);
        findViewById(R.id.submit).setVisibility(reviewing ? View.GONE : View.VISIBLE);
        findViewById(R.id.pass).setVisibility(reviewing ? View.VISIBLE : View.GONE);
        findViewById(R.id.not_pass).setVisibility(reviewing ? View.VISIBLE : View.GONE);
        findViewById(R.id.submit).setOnClickListener(v -> submit());
        // Passing needs no reason, so an empty one is sent.
        findViewById(R.id.pass).setOnClickListener(v -> review(true, ""));
        // Failing goes through the dialog, which calls back onFilledNotPassReason with the typed
        // reason.
        findViewById(R.id.not_pass).setOnClickListener(v -> new EvaluationNotPassReasonDialog()
                .show(getSupportFragmentManager(), EvaluationNotPassReasonDialog.class.getSimpleName()));
        if (reviewing) {
            ((TextView) findViewById(R.id.name)).setText(StringUtils.decode(getIntent().getStringExtra("evaluatorName"), "utf-8"));
            ImageUtils.load((SimpleDraweeView) findViewById(R.id.portrait), getIntent().getStringExtra("evaluatorPortrait"));
            // Observed with this activity as lifecycle owner, so an answer arriving after the
            // activity is destroyed is not delivered.
            EvaluationRepository.getEvaluation(shopId, reviewId).observe(this, new Observer<EvaluationRepository.EvaluationRes>() {
                @Override
                public void onChanged(@Nullable EvaluationRepository.EvaluationRes res) {
                    // A null answer gets the generic request-error string; a failed or empty one
                    // shows the backend's Message, and the fields stay blank.
                    if (res == null || !res.isSuccess() || res.Data == null) {
                        showToast(res == null ? getString(R.string.requesterror) : res.Message);
                        return;
                    }
                    ((TextView) findViewById(R.id.goods_name_tv)).setText(res.Data.goodssname + " " + res.Data.goods_array);
                    content.setText(res.Data.content);
                }
            });
        }
    }

    private void submit() {
        // Blank or whitespace-only content is refused locally with a toast and no request; the
        // trimmed text is what gets sent.
        if (StringUtils.isEmpty(content.getText().toString().trim())) {
            showToast("请填写评价内容");
            return;
        }
        EvaluationRepository.submitEvaluation(shopId, getIntent().getStringExtra("sortId"), getIntent().getStringExtra("productId"),
                content.getText().toString().trim()).observe(this, this::done);
    }

    private void review(boolean pass, String reason) {
        EvaluationRepository.reviewEvaluation(shopId, reviewId, pass, reason).observe(this, this::done);
    }

    /**
     * Shared by submit and review: only a successful answer closes the screen with RESULT_OK,
     * while any failure toasts and leaves the screen open for another try.
     */
    private void done(@Nullable StringResponse res) {
        if (res == null || !res.isSuccess()) {
            showToast(res == null ? getString(R.string.requesterror) : res.Message);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called by EvaluationNotPassReasonDialog with the reason the seller entered.
     */
    @Override
    public void onFilledNotPassReason(String reason) {
        review(false, reason);
    }
}
