package com.elvelin.framework.evaluate;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.common.adapter.EmptyViewAdapter;
import com.elvelin.framework.common.adapter.LoadMoreAdapter;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists product evaluations for the current shop in three tabs (review, all, mine); all list state
 * lives in data, which is saved across recreation and restored without a new request.
 */
public class ProductEvaluationListActivity extends SuperActivity implements ProductEvaluateListener {


    /**
     * Tab type values; moveIndicatorTo maps them to indicator positions 0, 1 and 2, so a new type
     * needs a position there too.
     */
    public static final int TYPE_REVIEW = 0;
    public static final int TYPE_ALL = 1;
    public static final int TYPE_MINE = 2;
    public static final int REQ_CODE_ACTION = 1;
    @BindView(R.id.tabs)
    LinearLayout tabs;
    @BindView(R.id.review)
    TextView review;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.mine)
    TextView mine;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;

    ProductEvalutionData data;
    LoadMoreAdapter<EmptyViewAdapter<ProductEvaluationListAdapter>> adapter;
    int colorSelected = 0xFF191A1C;
    int colorUnselected = 0xFF5B5F66;
    /**
     * Passed to LoadMoreAdapter as the page size; page numbers passed to listOf start at 1.
     */
    final int PAGE_SIZE = 10;

    public UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_product_evaluation_list);
        ButterKnife.bind(this);
        initView();
        userEntity = UserUtils.getUserEntity();
        // A restored state skips the shop observer, so no shop lookup or request happens until a
        // refresh or tab click.
        ProductEvalutionData eData = savedInstanceState == null ? null : (ProductEvalutionData) savedInstanceState.getSerializable("data");
        if (eData == null) {
            initObserverAndData();
        } else {
            update(eData);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
    }

    public void initView() {
        // Posted so the parent has been laid out and has a width; run directly in onCreate the
        // width would read 0. Each tab is one third, e.g. a 1080 px parent gives a 360 px
        // indicator.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = indicator.getLayoutParams();
                ViewGroup vpWrapIndicator = (ViewGroup) indicator.getParent();
                lp.width = vpWrapIndicator.getWidth() / 3;
                indicator.setLayoutParams(lp);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before the first load there is no shop id to refresh with, so the spinner is
                // just stopped.
                if (data != null) {
                    initData(data.shopId, data.type);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        adapter = new LoadMoreAdapter<>(new EmptyViewAdapter<>(new ProductEvaluationListAdapter(
                new ProductEvaluationListAdapter.ActionListener() {
                    @Override
                    public void action(ProductEvalutionData.Item item) {

                        if (item instanceof ProductEvalutionData.ProductEvalution) {
                            onGoodEvaluate((ProductEvalutionData.ProductEvalution) item);
                        } else if (item instanceof ProductEvalutionData.EvaluationReview) {
                            onEvaluateReview((ProductEvalutionData.EvaluationReview) item);
                        }
                    }
                }
        )), PAGE_SIZE, new LoadMoreAdapter.LoadMoreLIstener() {
            @Override
            public void onLoadMore() {
                // A load-more arriving before the first list loads is ignored and the load state
                // is left as it is.
                if (data != null) {
                    // only the "mine" list is paged
                    if (data.type == TYPE_MINE) {
                        // State 1 marks a page request in flight; state 2 marks the end of the
                        // list, which the review and all tabs always report.
                        adapter.setLoadState(1);
                        listOf(data.shopId, data.type, data.page + 1);
                    } else {
                        adapter.setLoadState(2);
                    }
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private void onEvaluateReview(ProductEvalutionData.EvaluationReview evaluationReview) {
        ProductEvaluationDetailActivity.review(this, evaluationReview.id, evaluationReview.productId, evaluationReview.evaluatorName, evaluationReview.evaluatorPortrait, REQ_CODE_ACTION);
    }

    /**
     * Asks for the products of the item's sort, then either opens the evaluation of the only
     * product or lets the user pick a spec.
     */
    protected void onGoodEvaluate(ProductEvalutionData.ProductEvalution productEvalution) {

        if (data == null) {
            return;
        }
        // The refresh spinner doubles as a busy flag, so a second tap while any request is running
        // only shows a toast.
        if (swipeRefreshLayout.isRefreshing()) {
            ToastUtils.show(R.string.loading);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        EvaluationRepository.getProductsBySort(data.shopId, productEvalution.sortId).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object entity) {
                handleProductsAndSpec((ProductsAndSpecRes) entity);
            }

            private void handleProductsAndSpec(@Nullable ProductsAndSpecRes entity) {
                swipeRefreshLayout.setRefreshing(false);
                if (entity == null) {
                    showToast(R.string.requesterror);
                    return;
                }
                if (entity.isSuccess()) {
                    if (entity.Data != null && entity.Data.product != null && entity.Data.product.size() > 0) {
                        // a single product is evaluated directly, several need a spec choice first
                        if (entity.Data.product.size() == 1) {
                            onProductEvaluate(productEvalution.sortId, entity.Data.product.get(0).product_id);
                        } else {
                            GoodSelectSpecDialog evaluationDialog = GoodSelectSpecDialog.newInstance(productEvalution.sortId, productEvalution.goodId, productEvalution.imgUrl, entity.Data);
                            evaluationDialog.show(getSupportFragmentManager(), GoodSelectSpecDialog.class.getSimpleName());
                        }
                    } else {
                        showToast("\u6ca1\u6709\u5546\u54c1\u53ef\u4ee5\u8bc4\u4ef7");
                    }
                } else {
                    showToast(entity.Message);
                }
            }
        });
    }

    @Override
    public void onProductEvaluate(String sortId, String productId) {
        ProductEvaluationDetailActivity.startWith(this, sortId, productId, REQ_CODE_ACTION);
    }


    private void initObserverAndData() {
        // load the list once the current shop is known
        ShopSession.getShop().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object entity) {
                handleShop((ShopsEntity) entity);
            }

            private void handleShop(@Nullable ShopsEntity entity) {
                if (entity != null) {
                    initData(entity.shopkeeperid, TYPE_REVIEW);
                }
            }
        });
    }

    /**
     * Always restarts at page 1 and refreshes the "mine" count in parallel; the two responses can
     * arrive in either order.
     */
    private void initData(String shopId, int type) {
        listOf(shopId, type, 1);
        getCommentCountOfMe(shopId);
    }

    private void getCommentCountOfMe(String shopId) {
        EvaluationRepository.getCommentCount(shopId).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object entity) {
                handleCommentCount((StringResponse) entity);
            }

            private void handleCommentCount(@Nullable StringResponse entity) {
                // Sets myNum and the shop id and repaints the tabs; a null response or null Data
                // blanks the count. If data is still null a new object is created that has no
                // items yet, and its type is 0, the review tab.
                ProductEvalutionData filled = createOrFillData(data, entity == null ? null : entity.Data);
                filled.shopId = shopId;
                updateTabsView(filled);
            }
        });
    }

    /**
     * Fills only the count; every other field keeps its value.
     */
    private ProductEvalutionData createOrFillData(ProductEvalutionData data, String commentCount) {
        if (data == null) {
            data = new ProductEvalutionData();
        }
        data.myNum = commentCount;
        return data;
    }

    @OnClick(R.id.review)
    public void review() {
        if (data != null) {
            initData(data.shopId, TYPE_REVIEW);
        }
    }

    @OnClick(R.id.all)
    public void all() {
        if (data != null) {
            initData(data.shopId, TYPE_ALL);
        }
    }

    @OnClick(R.id.mine)
    public void mine() {
        if (data != null) {
            initData(data.shopId, TYPE_MINE);
        }
    }

    private void listOfReview(final String shopId, final int type, final int page) {
        swipeRefreshLayout.setRefreshing(true);
        EvaluationRepository.listReviews(shopId, page).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object entity) {
                handleReviewList((EvaluationReviewListRes) entity);
            }

            private void handleReviewList(@Nullable EvaluationReviewListRes entity) {
                swipeRefreshLayout.setRefreshing(false);
                if (entity == null) {
                    showToast(R.string.requesterror);
                    return;
                }
                if (entity.isSuccess()) {
                    ProductEvalutionData data = createOrFillData(
                            ProductEvaluationListActivity.this.data,
                            shopId, type, page, EvaluationMapper.toReviewItems(entity.Data == null ? null : entity.Data.list));
                    // Replaced on every page, so the badge follows the server's latest total.
                    data.reviewNum = entity.Data == null ? null : entity.Data.count;
                    update(data);
                } else {
                    showToast(entity.Message);
                }
            }
        });
    }

    private void listOf(final String shopId, final int type, final int page) {

        if (type == TYPE_REVIEW) {
            listOfReview(shopId, type, page);
        } else {
            listOfNonReview(shopId, type, page);
        }
    }

    private void listOfNonReview(final String shopId, final int type, final int page) {
        swipeRefreshLayout.setRefreshing(true);
        EvaluationRepository.listEvaluations(shopId, page, EvaluationMapper.toApiType(type)).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object entity) {
                handleEvaluationList((ProductEvaluationListRes) entity);
            }

            private void handleEvaluationList(@Nullable ProductEvaluationListRes entity) {
                swipeRefreshLayout.setRefreshing(false);
                if (entity == null) {
                    showToast(R.string.requesterror);
                    return;
                }
                if (entity.isSuccess()) {
                    update(createOrFillData(data, shopId, type, page, EvaluationMapper.toEvaluationItems(type, entity.Data)));
                } else {
                    showToast(entity.Message);
                }

            }
        });
    }

    /**
     * Builds 10 fixed sample rows whatever size is passed; nothing in this class calls it.
     */
    private List<ProductEvalutionData.ProductEvalution> createExampleEvalations(int type, int size) {
        List<ProductEvalutionData.ProductEvalution> pes = new ArrayList<>();
        for (int index = 0; index < 10; index++) {
            ProductEvalutionData.ProductEvalution pe = new ProductEvalutionData.ProductEvalution(
                    index + "",
                    "",
                    "\u5546\u54c1\u540d\u79f0\u5546\u54c1\u540d\u79f0\u5546\u54c1\u540d\u79f0\u5546\u54c1\u540d\u79f0\u5546\u54c1\u540d\u79f0" + index,
                    "15" + index,
                    "2019-04-29 10:03:00",
                    type == TYPE_MINE || (index % 2 == 0)
            );
            pes.add(pe);
        }
        return pes;
    }

    /**
     * Page 1 replaces the item list and later pages append to it. A null page 1 clears the list,
     * while a null later page keeps what is already loaded.
     */
    private static ProductEvalutionData createOrFillData(ProductEvalutionData data,
                                                         String shopId,
                                                         int type,
                                                         int page,
                                                         List<ProductEvalutionData.Item> items) {
        if (data == null) {
            data = new ProductEvalutionData();
        }
        data.page = page;
        data.shopId = shopId;
        data.type = type;
        if (items != null) {
            if (page == 1 || data.items == null) {
                data.items = new ArrayList<>();
            }
            // A page above 1 appends to the items of earlier pages, or starts a new list if none.
            data.items.addAll(items);
        } else {
            if (page == 1) {
                data.items = null;
            }
        }

        return data;
    }

    private void update(ProductEvalutionData data) {
        this.data = data;
        updateView();
    }

    private void updateView() {
        if (data != null) {
            updateTabsView();
            moveIndicatorTo(data.type);
            updateListView();
        }
    }

    /**
     * Replaces the field even when data is a new instance from createOrFillData, so any earlier
     * items are dropped when no list has loaded yet.
     */
    private void updateTabsView(ProductEvalutionData data) {
        this.data = data;
        updateTabsView();
    }

    /**
     * data must be non-null here; the review badge stays without a count until a review list has
     * loaded.
     */
    private void updateTabsView() {
        review.setTextColor(data.type == TYPE_REVIEW ? colorSelected : colorUnselected);
        all.setTextColor(data.type == TYPE_ALL ? colorSelected : colorUnselected);
        mine.setTextColor(data.type == TYPE_MINE ? colorSelected : colorUnselected);

        review.setText(StringUtils.builder().append("\u5f85\u5ba1\u6838\u8bc4\u4ef7").wrap(data.reviewNum, "\uff08", "\uff09").build());
        mine.setText(StringUtils.builder().append("\u6211\u7684\u8bc4\u4ef7").wrap(data.myNum, "\uff08", "\uff09").build());
    }

    private void updateListView() {
        ProductEvaluationListAdapter pelAdapter = adapter.getWrappedAdapter().getWrappedAdapter();
        pelAdapter.setMode(data.type);
        // The adapter reports whether the items were added; otherwise loading more is shut off
        // with state 2.
        boolean addItems = pelAdapter.updateItems(this.data.items);
        if (addItems) {
            adapter.setLoadState(0);
        } else {
            adapter.setLoadState(2);
        }
    }

    private void moveIndicatorTo(int type) {
        int position = -1;
        if (type == TYPE_REVIEW) {
            position = 0;
        } else if (type == TYPE_ALL) {
            position = 1;
        } else if (type == TYPE_MINE) {
            position = 2;
        }

        // An unknown type leaves the indicator where it is.
        if (position == -1) {
            return;
        }

        final int finalPosition = position;
        // Posted so the indicator width set in initView is in place first; the target is width
        // times position, e.g. 360 px × 2 = 720 px for the "mine" tab.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                // Reads the tag to cancel a running animation; the new animator is stored in the
                // tag below, so animations started by quick tab switches are cancelled here.
                Object tagHolder = indicator.getTag();
                if (tagHolder instanceof ValueAnimator) {
                    ((ValueAnimator) tagHolder).cancel();
                }

                int animateToX = indicator.getWidth() * finalPosition;

                ViewGroup.LayoutParams lp = indicator.getLayoutParams();
                final ViewGroup.MarginLayoutParams marginParams;
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    marginParams = (ViewGroup.MarginLayoutParams) lp;
                } else {
                    // Copies the params when they have no margins, so the margin animated here
                    // lives in that new object and the view's own params are replaced on the first
                    // frame.
                    marginParams = new ViewGroup.MarginLayoutParams(lp);
                }
                ValueAnimator va = ValueAnimator.ofInt(marginParams.getMarginStart(), animateToX);
                va.setDuration(200);
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int valX = (int) animation.getAnimatedValue();
                        marginParams.setMarginStart(valX);
                        indicator.setLayoutParams(marginParams);
                    }
                });
                indicator.setTag(va);
                va.start();
            }
        });
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started here with REQ_CODE_ACTION reload the current tab from page 1 when they
        // return OK.
        if (requestCode == REQ_CODE_ACTION && resultCode == RESULT_OK && this.data != null) {
            //refresh
            initData(this.data.shopId, this.data.type);
        }
    }

    /**
     * Serializable so the whole list state can go into the saved-instance Bundle; every item type
     * must stay Serializable too, or saving state fails.
     */
    public static class ProductEvalutionData implements Serializable {
        public String shopId;
        public int type;
        public int page;
        public String myNum;
        public String reviewNum;
        public List<Item> items;

        public interface Item {

            /**
             * Values returned by getItemType, which the list adapter can use to choose a row
             * layout.
             */
            int TYPE_PRODUCT_EVALUTION = 0;
            int TYPE_EVALUATION_REVIEW = 1;

            int getItemType();
        }

        public static class ProductEvalution implements Item, Serializable {

            public String id;
            public String imgUrl;
            public String name;
            public String num;
            public String date;
            public boolean isEvaluatedByMe;
            public String sortId;
            public String shopId;
            public String shopCode;
            public String goodId;

            public ProductEvalution(String id, String imgUrl, String name, String num, String date, boolean isEvaluatedByMe) {
                this.id = id;
                this.imgUrl = imgUrl;
                this.name = name;
                this.num = num;
                this.date = date;
                this.isEvaluatedByMe = isEvaluatedByMe;
            }

            public ProductEvalution(boolean choosed, ResProductEvaluation res) {
                this.id = res.rid;
                this.imgUrl = res.img_url;
                // An item that is already chosen shows the goods name; otherwise it shows the sort
                // name.
                this.name = choosed ? res.goodssname : res.sortname;
                this.num = res.allcount;
                this.date = res.sys_time;
                // A non-null zcount above zero, e.g. "2", counts as evaluated by me.
                this.isEvaluatedByMe = choosed || NumberUtils.toBigDecimal(res.zcount).compareTo(BigDecimal.ZERO) > 0;
                this.sortId = res.sortid;
                this.goodId = res.goodsid;
            }

            @Override
            public int getItemType() {
                return TYPE_PRODUCT_EVALUTION;
            }

        }

        public static class EvaluationReview implements Item, Serializable {
            public String id;
            public String imgUrl;
            public String evaluatorName;
            public String evaluatorPortrait;
            public String date;

            public String productName;
            public String productSpec;

            public String productId;

            public EvaluationReview(EvaluationReviewListRes.ResEvaluationReview res) {
                id = res.ID;
                imgUrl = res.goodsimg;
                evaluatorName = res.nick_name;
                evaluatorPortrait = res.zlogo_url;
                date = res.sys_time;

                productName = res.goodssname;
                productSpec = res.goods_array;
                productId = res.goodsid;
            }

            @Override
            public int getItemType() {
                return TYPE_EVALUATION_REVIEW;
            }
        }
    }
}
