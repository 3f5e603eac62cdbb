package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.GuessLikeResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.response.entity.GuessLikeEntity;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.listener.ItemClickListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.adapter.TrolleyFramentAdapter;
import com.elvelin.framework.pickshopping.ui.v2.SubmitActivity;
import com.elvelin.framework.pickshopping.ui.v2.dialog.TrolleyDialogFragment;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.pickshopping.ui.v2.response.TrolleyV2Response;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class  TrolleyFrgment extends BaseFragment implements View.OnClickListener
{
    public UserEntity user;
    private ExpandableListView listView;
    private LinearLayout emptyLayout;
    private LinearLayout touristLayout;//游客
    private LinearLayout loginLayout;//立即登录

    public TrolleyFramentAdapter adapter;
    private int screenWidth;
    private LinearLayout.LayoutParams itemParams;
    private View headerView;
    private View overView;
    private PtrClassicFrameLayout refreshLayout;
    private LinearLayout footerLayout;
    private boolean guessLoaded;
    private boolean loading;

    public CheckBox selectAllBox;
    public TextView deleteView;
    public TextView countView;
    public TextView totalView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_trolley_frgment, container, false);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ISDEL_ORDER_SUBMIT_FINISH_MAIN");//作用：提交完订单之后移除订单
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");//游客登录成功后的通知消息
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TROLLEY_REFRESH");//刷新主页购物车
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TROLLEY_FRAGMENT_DELETE");
        // The receiver is not exported, so only broadcasts from inside this app reach it. It is
        // unregistered in onDestroyView, which pairs with this registration in onCreateView.
        ContextCompat.registerReceiver(getActivity(), actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.trolley_actionbar_view).setBackgroundColor(getResources().getColor(R.color.material_deep_orange_A400));
        view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        view.findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(R.string.shopping_trolley);//设置标题栏title
        ((TextView) view.findViewById(R.id.option_text)).setText(R.string.edit);
        view.findViewById(R.id.option_text).setOnClickListener(this);
        view.findViewById(R.id.option_icon).setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.option_icon)).setImageResource(R.drawable.order_manager_title_customer);//右上角图标
        view.findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        view.findViewById(R.id.option_text).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //点击编辑或完成
                if (((TextView) v.findViewById(R.id.option_text)).getText().equals(getString(R.string.edit)))
                {
                    ((TextView) v.findViewById(R.id.option_text)).setText(R.string.complete);
                    deleteView.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.INVISIBLE);
                } else if (((TextView) v.findViewById(R.id.option_text)).getText().equals(getString(R.string.complete)))
                {
                    ((TextView) v.findViewById(R.id.option_text)).setText(R.string.edit);
                    countView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.INVISIBLE);
                }
            }
        });

        view.findViewById(R.id.option_icon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 游客需要先登录
                if (TouristChecker.isTourist())
                {
                    startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                }
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        // This unregisters the receiver registered in onCreateView, so a view created again
        // registers it once.
        getActivity().unregisterReceiver(actionReceiver);
        super.onDestroyView();
    }

    private boolean loaded;

    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        // The loaded flag makes the first load run once, on the first time the page becomes
        // visible, not on every tab switch.
        if (menuVisible && !loaded)
        {
            loaded = true;
            loadPage(0);//加载主推商品
            // A tourist sees the login prompt and gets no cart request, because the cart call
            // needs the user's seller id.
            if (TouristChecker.isTourist())
            {
                loginLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                touristLayout.setVisibility(View.GONE);

            } else
            {
                showProgressDialog(R.string.loading);
                new LoadCartTask().execute();//加载购物车
                loginLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                touristLayout.setVisibility(View.VISIBLE);

            }
        }
    }


    public void initViews(View view)
    {
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                loadPage(0);
                if (!TouristChecker.isTourist())
                {
                    new LoadCartTask().execute();
                }
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);


        listView = (ExpandableListView) view.findViewById(R.id.list);
        selectAllBox = (CheckBox) view.findViewById(R.id.trolley_parent);
        deleteView = (TextView) view.findViewById(R.id.trolley_delete);
        countView = (TextView) view.findViewById(R.id.trolley_count);
        selectAllBox.setOnClickListener(this);//全选
        deleteView.setOnClickListener(this);//删除
        countView.setOnClickListener(this);
        countView.setText(String.format(getString(R.string.trolley_v2_billing), 0));
        totalView = (TextView) view.findViewById(R.id.trolley_total);
        touristLayout = (LinearLayout) view.findViewById(R.id.lly_trolley_youke);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                return true;
            }
        });
        user = UserUtils.getUser();

        screenWidth = NetworkUtil.getScreenSize()[0];
        float scale = NetworkUtil.getDensity();
        // The height is the screen density times 0.125, not a fixed dp size.
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (scale * 0.125));

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_trolley_empty, null);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.trolley_empty);
        loginLayout = (LinearLayout) headerView.findViewById(R.id.trolley_login);
        loginLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        // The header holds the empty and login panels, so they scroll together with the cart list.
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener()//主推商品
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Every time scrolling stops, the next guess-like page is requested. The loading
                // flag stops overlapping requests.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    loadPage(2);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int firstVisibleItemCount)
            {
            }
        });

        footerLayout = new LinearLayout(getActivity());
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        // The footer is added as not selectable. It holds the banner, the product grids and the
        // end marker.
        listView.addFooterView(footerLayout, null, false);

        overView = getActivity().getLayoutInflater().inflate(R.layout.activity_trollery_over, null, false);//已经到底了


        adapter = new TrolleyFramentAdapter(getActivity(), selectAllBox, totalView, countView);
        adapter.setOnShowPopupListener(new TrolleyFramentAdapter.OnShowPopupListener()
        {

            @Override
            public void onShow(ProductCartInfoEntity entity, TextView showView, int sum_price, int screenWidth)
            {
            }
        });
        listView.setAdapter(adapter);
        resetSummary();


    }


    private int pageNumber = 1;

    private class LoadCartTask extends AsyncTask<String, Integer, String>//请求后台购物车
    {
        @Override
        protected String doInBackground(String... params)
        {
            return requestCart(params);
        }

        @Override
        protected void onPostExecute(String result)
        {
            handleResponse(result);
        }

        protected String requestCart(String... params)
        {
            String response = null;
            try
            {
                JSONObject data = new JSONObject();
                data.put("orderAction", "getcart_prostage_info");
                data.put("user_id", user.getSeller_id());
                response = new HttpClient2().post(data.toString(), ApiConstants.ORDER_MODULE, ApiConstants.ORDER_URL);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return response;
        }

        protected void handleResponse(String response)
        {
            try
            {
                parseCart(response);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private void parseCart(String response) throws Exception
        {
            // The progress dialog is dismissed before the response is checked, so it also closes
            // on null or error responses.
            hideProgressDialog();
            TrolleyV2Response trolleyResponse = JsonUtils.fromJson(response, TrolleyV2Response.class);
            // Only code "0000" counts as success. Any other code sends a count of 0 and shows the
            // server message, or a generic error when there is no message.
            if (trolleyResponse != null && !TextUtils.isEmpty(trolleyResponse.Code) && trolleyResponse.Code.equals("0000"))
            {
                // The count is the sum of the item quantities, not the number of lines. For
                // example, two lines with number 2 and 3 broadcast a count of 5.
                int count = 0;
                if (trolleyResponse.Data != null && trolleyResponse.Data.size() > 0)
                {
                    for (int i = 0; i < trolleyResponse.Data.size(); i++)
                    {
                        // A null group, or a group with no product list, adds nothing to the count
                        // and is skipped.
                        if (trolleyResponse.Data.get(i) == null
                                || trolleyResponse.Data.get(i).ProductCartInfo == null
                                || trolleyResponse.Data.get(i).ProductCartInfo.size() == 0)
                        {
                            continue;
                        }
                        for (int j = 0; j < trolleyResponse.Data.get(i).ProductCartInfo.size(); j++)
                        {
                            count += trolleyResponse.Data.get(i).ProductCartInfo.get(j).number;
                        }
                    }
                }
                //购物车数量进行广播
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TROLLEY_COUNT").putExtra("count", count));

                // The adapter list is replaced as a whole rather than merged, so items deleted on
                // the server disappear from the list.
                adapter.getList().clear();
                if (trolleyResponse.Data != null)
                {
                    adapter.getList().addAll(trolleyResponse.Data);
                }
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(adapter.getList().size() == 0 ? View.VISIBLE : View.GONE);

                // Groups are expanded after the data set changes, because expandGroup needs the
                // group to already exist in the adapter. Group clicks return true, so users cannot
                // collapse them.
                for (int i = 0; i < adapter.getList().size(); i++)
                {//展开所有的父组件
                    listView.expandGroup(i);
                }

                // With an empty cart the edit/complete toggle and the bottom bar are hidden.
                // Otherwise the toggle is reset to edit mode.
                if (adapter.getList().size() == 0)
                {
                    getView().findViewById(R.id.option_text).setVisibility(View.GONE);
                    touristLayout.setVisibility(View.GONE);
                } else
                {
                    touristLayout.setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.option_text).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.option_text)).setText(R.string.edit);
                }

            } else if (trolleyResponse != null && !TextUtils.isEmpty(trolleyResponse.Message))
            {
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TROLLEY_COUNT").putExtra("count", 0));
                showToast(trolleyResponse.Message);
            } else
            {
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TROLLEY_COUNT").putExtra("count", 0));
                showToast(R.string.requesterror);
            }
        }
    }

    private int firstPage = 1;

    private void loadPage(int mode)
    {
        // Only one guess-like request runs at a time. The flag is set here and cleared in
        // parseGuessLike, so scroll and refresh events that arrive in between are dropped.
        if (loading)
        {
            return;
        }
        int page = firstPage;
        switch (mode)
        {
            case 0:
                page = firstPage;
                break;
            case 2:
                try
                {
                    // In mode 2 the page comes from the footer tag. If the tag is not yet an
                    // Integer, the cast throws, the exception is swallowed, and the request falls
                    // back to firstPage.
                    page = (Integer) footerLayout.getTag();
                } catch (Exception ex)
                {
                }
                break;
        }
        loading = true;
        // The page being requested is stored on the footer tag, and parseGuessLike adds one to it
        // after a non-empty result, so the tag always holds the next page to ask for. Scrolling to
        // idle repeatedly reuses that tag until a response advances it.
        footerLayout.setTag(page);
        new GuessLikeTask().execute(page);
    }

    private void addTitleBanner(LinearLayout layout, List<MainPageEntity> titles)
    {
        if (titles == null || titles.size() == 0)
        {
            return;
        }
        View titleView = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_title, null);
        // The banner height keeps a 720:94 ratio to the screen width. For example, a width of 1080
        // gives a height of 141.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 94 / 720));
        ImageLoader2.load((SimpleDraweeView) titleView.findViewById(R.id.a0), titles.get(0).img_url);
        layout.addView(titleView);
    }

    private class GuessLikeTask extends AsyncTask<Integer, Integer, String>
    {

        private int requestPage;

        @Override
        protected String doInBackground(Integer... params)
        {
            return fetchPage(params);
        }

        @Override
        protected void onPostExecute(String result)
        {
            handleResponse(result);
        }

        protected String fetchPage(Integer... params)
        {
            String response = null;
            try
            {
                requestPage = params[0];
                JSONObject data = new JSONObject();
                data.put("ActionName", "get_guess_like_list");
                data.put("seller_id", user.getSeller_id());
                data.put("CurPage", requestPage);
                data.put("PageSize", 10);
                response = new HttpClient2().post(data.toString(), "MainPage", ApiConstants.MAIN_PAGE_URL);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return response;
        }

        protected void handleResponse(String response)
        {
            try
            {
                parseGuessLike(response);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        private void parseGuessLike(String response) throws Exception
        {
            // The loading flag is cleared and the pull-to-refresh spinner is stopped before
            // parsing. A bad or failed response therefore still unlocks paging and ends the
            // refresh.
            guessLoaded = true;
            loading = false;
            refreshLayout.refreshComplete();
            GuessLikeResponse guessLikeResponse = JsonUtils.fromJson(response, GuessLikeResponse.class);
            if (guessLikeResponse != null && !TextUtils.isEmpty(guessLikeResponse.Code) && guessLikeResponse.Code.equals("0000"))
            {
                // The first page rebuilds the footer: the old grids and the end marker are removed
                // and the title banner goes on top. Later pages only append another grid below.
                if (requestPage == firstPage)
                {//firstPage=1
                    footerLayout.removeAllViews();
                    addTitleBanner(footerLayout, guessLikeResponse.TITLE);
                }
                addGuessItems(guessLikeResponse.DATA);
                // An empty page means the list is exhausted, so the end marker is added and the
                // page tag is not advanced. Removing the marker before adding it keeps it from
                // being attached twice.
                if (guessLikeResponse.DATA == null || guessLikeResponse.DATA.size() == 0)
                {
                    footerLayout.removeView(overView);
                    footerLayout.addView(overView);
                } else
                {
                    int page = firstPage;
                    try
                    {
                        page = (Integer) footerLayout.getTag();
                    } catch (Exception e)
                    {
                    }
                    // Example: the tag is 1, page 1 returns ten items, and the tag becomes 2. The
                    // next idle scroll then requests CurPage 2.
                    footerLayout.setTag(page + 1);
                }
            }
        }

        private void addGuessItems(List<GuessLikeEntity> entities)
        {
            if (null == entities || entities.size() == 0)
            {
                return;
            }
            GridLayout gridLayout = new GridLayout(getActivity());
            gridLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            gridLayout.setColumnCount(2);
            // Two columns with size / 2 + 1 rows always leave room for every item. For example, 10
            // items give 6 rows and 9 items give 5 rows.
            gridLayout.setRowCount(entities.size() / 2 + 1);

            // Each cell is half the screen width, so two cells fill one row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);//普通商品列表宽度都是一半
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            for (int i = 0, size = entities.size(); i < size; i++)
            {
                LinearLayout guessItemLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_main_guess_item, null);
                guessItemLayout.setLayoutParams(layoutParams);
                GuessLikeEntity guessLikeEntity = entities.get(i);
                guessItemLayout.setOnClickListener(new ItemClickListener((SuperActivity) getActivity(), guessLikeEntity));
                SimpleDraweeView img = (SimpleDraweeView) guessItemLayout.findViewById(R.id.img);
                int padding = (int) (10 * NetworkUtil.getDensity());
                img.setPadding(padding, padding, padding, padding);
                ImageLoader2.load(img, guessLikeEntity.img);
                ((TextView) guessItemLayout.findViewById(R.id.name)).setText(guessLikeEntity.name);
                ((TextView) guessItemLayout.findViewById(R.id.cost_price)).setText("\uffe5" + guessLikeEntity.cost_price);
                gridLayout.addView(guessItemLayout);
            }
            footerLayout.addView(gridLayout);
            // New items were appended, so any end marker left from an earlier empty page is taken
            // off the bottom again.
            footerLayout.removeView(overView);
        }

    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null) return;
            // After an order is submitted, every product id in the submitted groups is deleted
            // from the cart. Passing true suppresses error toasts for this background delete.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ISDEL_ORDER_SUBMIT_FINISH_MAIN"))
            {//删除
                List<TrolleyV2Entity> lists = (List<TrolleyV2Entity>) intent.getSerializableExtra("list");
                List<Long> idlist = new ArrayList<Long>();
                for (int i = 0; i < lists.size(); i++)
                {
                    for (int j = 0; j < lists.get(i).ProductCartInfo.size(); j++)
                    {
                        idlist.add(lists.get(i).ProductCartInfo.get(j).Id);
                    }
                }
                new DeleteCartTask().execute(idlist, true);

            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN"))
            {
                // The user is read again because the login changed who is signed in. The cart
                // request must use the new seller id.
                user = UserUtils.getUser();
                showProgressDialog(R.string.loading);
                new LoadCartTask().execute();//加载购物车
                loginLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                touristLayout.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TROLLEY_REFRESH"))
            {
                user = UserUtils.getUser();
                showProgressDialog(R.string.loading);
                new LoadCartTask().execute();//加载购物车
                loginLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                touristLayout.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TROLLEY_FRAGMENT_DELETE"))
            {
                List<Long> idlist = new ArrayList<Long>();
                // A missing id falls back to 0. This delete passes false, so failures show a
                // toast.
                idlist.add(intent.getLongExtra("id", 0));
                showProgressDialog(R.string.loading);
                new DeleteCartTask().execute(idlist,false);
            }

        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.trolley_parent://★全选 父组件


                adapter.onParentViewClick(((CheckBox) v).isChecked());
                break;
            case R.id.trolley_count://★结算
                // Each group is copied with only its checked products, and the groups keep their
                // PostageInfo. The original adapter entities stay untouched.
                List<TrolleyV2Entity> submitList = new ArrayList<>();
                for (int i = 0; i < adapter.getList().size(); i++)
                {
                    TrolleyV2Entity submitEntity = new TrolleyV2Entity();
                    submitEntity.PostageInfo = adapter.getList().get(i).PostageInfo;
                    List<ProductCartInfoEntity> submitProducts = new ArrayList<>();
                    for (int j = 0; j < adapter.getList().get(i).ProductCartInfo.size(); j++)
                    {
                        ProductCartInfoEntity productEntity = adapter.getList().get(i).ProductCartInfo.get(j);
                        if (productEntity.checked)
                        {
                            submitProducts.add(productEntity);
                        }
                    }
                    submitEntity.ProductCartInfo = submitProducts;
                    submitList.add(submitEntity);
                }
                //清除未选商品的分组
                for (int i = submitList.size() - 1; i >= 0; i--)
                {
                    TrolleyV2Entity trolley = submitList.get(i);
                    if (trolley.ProductCartInfo == null || trolley.ProductCartInfo.size() == 0)
                    {
                        submitList.remove(i);
                    }
                }
                if (submitList.size() == 0)
                {
                    showToast(R.string.submit_v2_tip_submit);
                    return;
                }

                List<TrolleyV2Entity> pickList = new ArrayList<>();
                List<TrolleyV2Entity> globalList = new ArrayList<>();
                // Walking backwards reverses the group order within pickList and globalList.
                // Groups are classified only by their first product's is_seaAmoy flag.
                for (int i = submitList.size(); i > 0; i--)
                {
                    TrolleyV2Entity entity = submitList.get(i - 1);
                    if (entity.ProductCartInfo.get(0).is_seaAmoy == 1)
                    {
                        pickList.add(entity);
                    } else
                    {
                        globalList.add(entity);
                    }
                }

                // A direct checkout happens only for exactly one is_seaAmoy group, or for any
                // number of other groups alone. Every other mix, including two or more is_seaAmoy
                // groups, goes through the dialog.
                if (pickList.size() == 1 && globalList.size() == 0)
                {
                    openSubmit(pickList);

                } else if (pickList.size() == 0 && globalList.size() > 0)
                {
                    openSubmit(globalList);

                } else
                {
                    //两类商品都有时让用户选择
                    showSubmitDialog(pickList, globalList);
                }

                break;
            case R.id.trolley_delete://删除
                // The ids list is final because the dialog's button listener captures it.
                final List<Long> ids = new ArrayList<>();
                for (int i = 0; i < adapter.getList().size(); i++)
                {
                    for (int j = 0; j < adapter.getList().get(i).ProductCartInfo.size(); j++)
                    {
                        ProductCartInfoEntity productEntity = adapter.getList().get(i).ProductCartInfo.get(j);
                        if (productEntity.checked)
                        {
                            ids.add(productEntity.Id);
                        }
                    }
                }

                if (ids.size() == 0)
                {
                    showToast(R.string.trolley_v2_tip_delete);
                } else
                {
                    // The dialog cannot be cancelled by tapping outside it, so the user must
                    // choose delete or cancel.
                    new AlertDialog.Builder(getActivity())
                            .setCancelable(false)
                            .setMessage(R.string.trolley_v2_dialog_msg)
                            .setPositiveButton(R.string.trolley_v2_dialog_btn_positive, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    showProgressDialog(R.string.loading);
                                    new DeleteCartTask().execute(ids, false);
                                }
                            }).setNegativeButton(R.string.trolley_v2_dialog_btn_negative, null).show();
                }
                break;
            case R.id.trolley_login:// 游客 立即登录状态
                startActivity(new Intent(getActivity(), WXEntryActivity.class).putExtra("isTourist", true));
                break;
            case R.id.trolley_empty:
                // The empty-cart panel asks the host to switch to tab 0 with a smooth scroll.
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0).putExtra("smoothScroll", true));
                break;
        }
    }

    private void openSubmit(List<TrolleyV2Entity> list)
    {
        // Every submit path sends isglobal false and istrolley true. The list travels as a
        // Serializable extra.
        startActivity(new Intent(getActivity(), SubmitActivity.class)
                .putExtra("list", (Serializable) list)
                .putExtra("istrolley", true)
                .putExtra("isglobal", false)
                .putExtra("isMain", true));
    }

    private void showSubmitDialog(List<TrolleyV2Entity> pickList, List<TrolleyV2Entity> globalList)
    {
        TrolleyDialogFragment dialog = TrolleyDialogFragment.newInstance(pickList, globalList);
        dialog.setCancelable(false);
        dialog.setOnSelectListener(new TrolleyDialogFragment.OnSelectListener()
        {
            @Override
            public void onSelect(List<TrolleyV2Entity> list)
            {
                openSubmit(list);
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), TrolleyDialogFragment.class.getName());
    }

    private void showEditControls()
    {
        countView.setVisibility(View.INVISIBLE);
        deleteView.setVisibility(View.VISIBLE);
    }

    private void resetSummary()
    {
        selectAllBox.setChecked(false);
        totalView.setText(String.format(getString(R.string.trolley_v2_total), 0));
        countView.setText(String.format(getString(R.string.trolley_v2_billing), 0));
    }

    private class DeleteCartTask extends AsyncTask<Object, Integer, String>
    {
        // 为 true 时不提示错误信息
        private boolean show;

        @Override
        protected String doInBackground(Object... params)
        {
            return requestDelete(params);
        }

        @Override
        protected void onPostExecute(String result)
        {
            handleResponse(result);
        }

        protected String requestDelete(Object... params)
        {
            String response = null;
            try
            {
                JSONObject data = new JSONObject();
                data.put("orderAction", "delcart_info");
                data.put("user_id", user.getSeller_id());
                JSONArray ids = new JSONArray();
                // params[0] must be a List<Long> and params[1] a Boolean. Any other shape throws,
                // the exception is caught, and the response stays null.
                List<Long> list = (List<Long>) params[0];
                show = (Boolean) params[1];
                for (Long id : list)
                {
                    ids.put(id);
                }
                data.put("id", ids);
                response = new HttpClient2().post(data.toString(), ApiConstants.ORDER_MODULE, ApiConstants.ORDER_URL);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return response;
        }

        protected void handleResponse(String response)
        {
            try
            {
                parseDelete(response);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        private void parseDelete(String response) throws Exception
        {
            hideProgressDialog();
            StringResponse stringResponse = JsonUtils.fromJson(response, StringResponse.class);
            if (stringResponse != null && !TextUtils.isEmpty(stringResponse.Code) && stringResponse.Code.equals("0000"))
            {
                // After a successful delete the summary and controls are reset and the list is
                // cleared right away. The cart is then reloaded from the server to show the
                // remaining items.
                resetSummary();
                // The controls follow the edit toggle: the delete button only while it reads complete.
                if (((TextView) getView().findViewById(R.id.option_text)).getText().equals(getString(R.string.complete)))
                {
                    showEditControls();
                } else
                {
                    countView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.INVISIBLE);
                }
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                showProgressDialog(R.string.loading);
                new LoadCartTask().execute();//加载购物车
            } else if (stringResponse != null && !TextUtils.isEmpty(stringResponse.Message))
            {
                // When show is true, failures stay silent. This is used for the automatic delete
                // after an order is submitted.
                if (!show)
                    showToast(stringResponse.Message);
            } else
            {
                if (!show)
                    showToast(R.string.requesterror);
            }
        }
    }


}
