/*
 * Shows the logged-in seller's business card as a picture. On creation it requests the card
 * through the reward task path under a progress dialog. On success it renders the card into the
 * temp container and puts the resulting bitmap into the preview image. A null or failed reply
 * shows the service message, or the generic request error, and leaves the preview empty.
 */
package com.elvelin.framework.myself.custom;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.custom.bussiness_card.BussinessCard;
import com.elvelin.framework.myself.custom.bussiness_card.BussinessCardUtils;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.repository.bean.request.GetBussinessCardReq;
import com.elvelin.framework.repository.bean.response.GetBussinessCardRes;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * The seller's card as it is shared: the card is loaded and drawn as the shared picture.
 */
public class CardPreviewActivity extends SuperActivity {
    private ImageView preview;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_card_preview);
        preview = (ImageView) findViewById(R.id.img);
        showProgressDialog(R.string.loading);
        // The seller id is read from the logged-in user at creation time. The request is the same
        // one BusinessCardPresenter sends for the card screen.
        RepositoryProvider.getRepository(this).request(new GetBussinessCardReq(UserUtils.getUser().getSeller_id()),
                ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL, GetBussinessCardRes.class,
                new Repository.Callback<GetBussinessCardRes>() {
                    @Override
                    public void onResult(GetBussinessCardRes response) {
                        // The progress dialog is hidden before the reply is checked, so it also
                        // closes on failure.
                        hideProgressDialog();
                        if (response == null || !response.isSuccess()) {
                            // The generic request error is used when the reply is null or carries
                            // no message.
                            showToast(response != null && response.Message != null ? response.Message : getString(R.string.requesterror));
                            return;
                        }
                        // The response data is wrapped in BussinessCard before rendering, as on
                        // the card screen.
                        BussinessCardUtils.renderCard(CardPreviewActivity.this, (ViewGroup) findViewById(R.id.temp),
                                new BussinessCard(response.Data), new BussinessCardUtils.OnGenerateBussinessCard() {
                                    @Override
                                    public void on(Bitmap bitmap) {
                                        // The preview gets its own ARGB_8888 copy, which is
                                        // immutable because the second argument is false, rather
                                        // than the bitmap handed to the callback.
                                        preview.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                                    }
                                });
                    }
                });
    }
}
