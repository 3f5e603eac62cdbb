package com.elvelin.framework.evaluate;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.common.BaseRecyclerAdapter;
import com.elvelin.framework.util.AppUtils;
import com.elvelin.framework.util.TextBuilder;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserManager;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selberix.asdsellerapk.R;

/**
 * Rows are either evaluations (view type 0) or reviews (view type 1); the row's own getItemType
 * decides which layout and binder it gets.
 */
class ProductEvaluationListAdapter extends BaseRecyclerAdapter<ProductEvaluationListActivity.ProductEvalutionData.Item, RecyclerView.ViewHolder> {

    public interface ActionListener {
        void action(ProductEvaluationListActivity.ProductEvalutionData.Item item);
    }

    ActionListener listener;

    /**
     * When the mode is 2, each evaluation row shows its date in the info line; in every other mode
     * it shows the evaluation count instead.
     */
    int mode;

    public ProductEvaluationListAdapter(ActionListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 0 or 1, including the -1 given to a missing item, falls through
        // and returns null.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_evaluation_list, parent, false);
            return new ProductEvalutionViewHolder(v);
        } else if (1 == viewType) {
            View v2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item2_product_evaluation_list, parent, false);
            return new EvalutionReviewViewHolder(v2);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        ProductEvaluationListActivity.ProductEvalutionData.Item item = getItem(position);
        // Returns -1 for a position outside the list so that neither layout branch matches.
        return null == item ? -1 : item.getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductEvaluationListActivity.ProductEvalutionData.Item item = getItem(position);

        int viewType = getItemViewType(position);

        // The view type and the holder class are both checked before the cast, so a recycled
        // holder of the other kind is left unbound rather than throwing ClassCastException.
        if (viewType == 0 && holder instanceof ProductEvalutionViewHolder) {
            bindEvaluation((ProductEvaluationListActivity.ProductEvalutionData.ProductEvalution) item, (ProductEvalutionViewHolder) holder);
        } else if (1 == viewType && holder instanceof EvalutionReviewViewHolder) {
            bindReview((ProductEvaluationListActivity.ProductEvalutionData.EvaluationReview) item, (EvalutionReviewViewHolder) holder);
        }
    }

    private void bindReview(final ProductEvaluationListActivity.ProductEvalutionData.EvaluationReview review, EvalutionReviewViewHolder holder) {
        ImageUtils.load(holder.portrait, review.evaluatorPortrait);
        // The evaluator name arrives encoded and is decoded as UTF-8 before it is shown.
        holder.name.setText(StringUtils.decode(review.evaluatorName, "utf-8"));
        holder.date.setText(review.date);
        ImageUtils.load(holder.img, review.imgUrl);
        holder.goods_name_tv.setText(review.productName);
        holder.info.setText(review.productSpec);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.action(review);
                }
            }
        });
    }

    protected void bindEvaluation(final ProductEvaluationListActivity.ProductEvalutionData.ProductEvalution evaluation, final ProductEvalutionViewHolder holder) {
        ImageUtils.load(holder.img, evaluation.imgUrl);
        holder.name.setText(evaluation.name);
        // If num is missing, "0" is shown, so the line reads "评价数：0" rather than staying blank.
        holder.info.setText(2 == mode ? evaluation.date : TextBuilder.newInstance().append("评价数：").appendOrDefault(evaluation.num, "0").build());
        holder.action.setText(evaluation.isEvaluatedByMe ? "再次评价" : "发表评价");
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the evaluation id reaches openMiniProgram, and the path built there never
                // uses it; every detail tap opens the same comments page for the current seller.
                openMiniProgram(v.getContext(), evaluation.id);
            }
        });

        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.action(evaluation);
                }
            }
        });
    }

    protected ProductEvaluationListActivity.ProductEvalutionData.Item getItem(int position) {
        // Returns null for an out-of-range index instead of throwing, and getItemViewType depends
        // on this.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    protected void openMiniProgram(Context context, String id) {
        // If WeChat is not installed, a toast is shown and the method returns without building any
        // request.
        if (!AppUtils.isInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.pay_v2_wechat_tip);
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "/pages/middleware/main?page=goodsComments" +
                "&seller=" + UserManager.getUser().getSeller_id();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }


    public static class ProductEvalutionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.img)
        SimpleDraweeView img;
        @BindView(butterknife.R.id.info)
        TextView info;
        @BindView(R.id.detail)
        TextView detail;
        @BindView(R.id.action)
        TextView action;

        public ProductEvalutionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            Context context = itemView.getContext();

            int detailCorner = 30;
            // A 30 value is halved to a 15dp radius before conversion to px, which gives the
            // corners a pill shape on a 30dp-tall button.
            detailCorner = DensityUtils.dp2px(context, detailCorner / 2.f);
            GradientDrawable detailDrawable = new GradientDrawable();
            detailDrawable.setStroke(DensityUtils.dp2px(context, 1f), ContextCompat.getColor(context,R.color.black_custom7));
            detailDrawable.setCornerRadius(detailCorner);
            detail.setBackground(detailDrawable);


            // The action button uses an opaque red border colour, while the detail button uses a
            // colour from the resources.
            int actionBorder = 0xffff4444;
            int actionCorner = 30;
            actionCorner = DensityUtils.dp2px(context, actionCorner / 2.f);
            GradientDrawable actionDrawable = new GradientDrawable();
            actionDrawable.setStroke(DensityUtils.dp2px(context, 1f), actionBorder);
            actionDrawable.setCornerRadius(actionCorner);
            action.setBackground(actionDrawable);

        }
    }

    public static class EvalutionReviewViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.portrait)
        SimpleDraweeView portrait;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.img)
        SimpleDraweeView img;
        @BindView(R.id.goods_name_tv)
        TextView goods_name_tv;
        @BindView(butterknife.R.id.info)
        TextView info;
        @BindView(R.id.action)
        TextView action;

        public EvalutionReviewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            Context context = itemView.getContext();

            int detailBorder = 0xffff4444;
            int detailCorner = 30;
            detailCorner = DensityUtils.dp2px(context, detailCorner / 2.f);
            GradientDrawable detailDrawable = new GradientDrawable();
            detailDrawable.setStroke(DensityUtils.dp2px(context, 1f), detailBorder);
            detailDrawable.setCornerRadius(detailCorner);
            // In a review row only the action button gets the rounded red outline.
            action.setBackground(detailDrawable);

        }
    }

}
