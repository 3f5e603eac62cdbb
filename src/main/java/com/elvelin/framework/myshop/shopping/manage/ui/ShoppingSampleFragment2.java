package com.elvelin.framework.myshop.shopping.manage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.SoldoutGoodsAdapter;
import com.elvelin.framework.pickshopping.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists one page of goods fetched with state "2", refreshed by pull-down, paged by footer or
 * scroll, and kept in step with other screens through local broadcasts. Needs the host activity to
 * implement IUserData.
 */
public class ShoppingSampleFragment2 extends BaseFragment implements AbsListView.OnScrollListener,  AdapterView.OnItemClickListener, SoldoutGoodsAdapter.OnOperationListener {
    private String tag = getClass().getSimpleName();
    GlobalEnty merchandiseEntity;
    private ListView mListView;
    private int lastVisibleItem;
    private int pageSize = 10;
    private int loadedPages = 0;
    private GoodsListTask task;
    private PtrClassicFrameLayout mPtrFrame;
    public SoldoutGoodsAdapter adapter;
    UserEntity userEntity;
    IUserData iUserData;
    String Shareurl;
    String produbasecturl;

        /**
         * iUserData is set in onAttach, which runs before onCreate, so the user is read here only
         * after the cast in onAttach has succeeded.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            userEntity=iUserData.getUserData();
        }
        @SuppressLint("InflateParams")
        @Override
        public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            try {

                view = inflater.inflate(R.layout.fragment_list_refresh_shopping_manager,null);

                initView(view);

                addlistener();
                IntentFilter filter=new IntentFilter();
                filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
                filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
                filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE2");
                filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI");
                // Registered on every view creation and unregistered in onDestroyView, so the two
                // must stay paired. A second registration without an unregister would deliver each
                // broadcast twice.
                ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }catch (Exception e){
                e.printStackTrace();
            }
            return view;
        }
    View view=null;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getUserVisibleHint()) loadListData(0);
    }
    /**
     * Reloads from page 1 each time the page becomes visible. The view null check skips calls that
     * arrive before onCreateView has inflated the layout.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&view!=null) loadListData(0);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. If that registration threw and was caught
        // there, this call throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);
        view = null;
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        iUserData= (IUserData) activity;
    }

    @SuppressLint("InflateParams")
    private void initView(View view) {
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        // Load types used across this class: 0 is the first load with the centre spinner, 1 is
        // pull-to-refresh, 2 is the next page.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);

            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);
        mListView = (ListView) view.findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        View footerview = LayoutInflater.from(getActivity()).inflate(
                R.layout.footerview_new, null);
        footerview.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is not selectable, so item clicks only reach rows that hold goods.
        mListView.addFooterView(footerview, null, false);
        adapter = new SoldoutGoodsAdapter(getActivity());
        mListView.setAdapter(adapter);
        Shareurl= PrefsManager.getInstance().getPreferences().getString("producturl", null);

    }

    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(
                View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(
                View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);

    }

    /**
     * Only one list request runs at a time. A running task is cancelled, but onPostExecute is
     * skipped only if the cancel lands before it runs. The refresh header is closed here except on
     * pull-to-refresh, where the header has to stay open until the new result arrives.
     */
    private void loadListData(int loadType) {
        if (task != null) {
            if (loadType != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (loadType == 0) {
            getView().findViewById(R.id.progressbar).setVisibility(
                    View.VISIBLE);
        }
        int dataFrom = 1;
        if (loadType== 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(
                    View.VISIBLE);
            // dataFrom is a 1-based page number that follows the count of server pages already
            // loaded, so rows added or removed locally do not shift it.
            dataFrom = loadedPages + 1;
        }
        task = new GoodsListTask();
        task.execute(loadType,dataFrom);
    }
    /**
     * Parses one page and merges it into the adapter. Types 0 and 1 replace the list and type 2
     * appends. A non-success message leaves the new page empty, so a refresh
     * then clears the list. A parse failure keeps the list already shown.
     */
    private void getData(int loadType,String json){
        resetView();
        mPtrFrame.refreshComplete();
        List<GlobalEnty> list = new ArrayList<>();

        try {
            JSONObject jsonObject=new JSONObject(json);
            // Success is detected only by this exact message text, not by a status code.
            if(jsonObject.has("Message")&&jsonObject.getString("Message").equals("成功")){
                String jsonarray=jsonObject.getString("Data");
                JSONArray array=new JSONArray(jsonarray);
                for(int i=0;i<array.length();i++){
                    JSONObject object=array.getJSONObject(i);
                    GlobalEnty entity=new GlobalEnty();
                    entity.setGoods_id(object.getString("id"));
                    entity.setPath(object.getString("img"));
                    entity.setProfitMoney(object.getString("profit"));
                    entity.setMarketPrice(object.getString("market_price"));
                    entity.setSellingPrice(object.getString("sell_price"));
                    entity.setShopTitle(object.getString("name"));
                    entity.setStore(object.getString("store_nums"));
                    entity.setSku_nums(object.getString("sku"));
                    entity.setMin_sell(object.getString("min_sell"));
                    entity.setMin_profit(object.getString("min_profit"));
                    entity.setCommend_id(object.getString("commend_id"));
                    entity.setPrice_type(object.getString("price_type"));
                    entity.setZis_special_price(object.getString("zis_special_price"));
                    // Special-price dates are read only for types "1" and "2", and limited-sale
                    // dates only when is_xg is "1". Otherwise those fields stay unset.
                    if(entity.getZis_special_price().equals("1")||entity.getZis_special_price().equals("2")){
                        entity.setZbegin_date(DateUtils.formatDate(object.getString("zbegin_date")));
                        entity.setZend_date(DateUtils.formatDate(object.getString("zend_date")));
                    }
                    if(object.has("is_xg")){
                        String is_xg=object.getString("is_xg");
                        entity.setIs_xg(is_xg);
                        if(is_xg.equals("1")){
                            entity.setXg_begindate(DateUtils.formatDate(object.getString("xg_begindate")));
                            entity.setXg_enddate(DateUtils.formatDate(object.getString("xg_enddate")));
                        }
                    }else entity.setIs_xg("0");
                    // Optional fields fall back to defaults. Every other key here is required, and
                    // one missing key aborts the whole page through the catch.
                    entity.setIs_virtual(object.has("is_virtual") ? object.getString("is_virtual") : "");

                    entity.setSell_person(object.getString("sellnum")); //销售人数

                    entity.setCopy_good_id(object.has("copy_good_id") ? object.getString("copy_good_id") : null); // 是否转移的商品

                    list.add(entity);
                }
            }else if(jsonObject.has("Message")&&jsonObject.getString("Message").equals("数据错误")){
                showToast(jsonObject.getString("Message"));
            }else showToast(jsonObject.getString("Message"));
        }catch (Exception e){
            e.printStackTrace();
            resetListView();
            return;
        }

        if (loadType == 0 || loadType == 1) {
            adapter.getList().clear();
            loadedPages = 0;
        }
        // An empty page switches the footer to "no more", but the footer is still shown while the
        // adapter holds items.
        if (list.size() == 0) {
            TextView temp=(TextView) getView().findViewById(R.id.more_text);
            temp.setText(R.string.footerview_nomore);
        } else {
            TextView temp=(TextView) getView().findViewById(R.id.more_text);
            temp.setText(R.string.footerview_more);
            loadedPages++;
        }
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
        resetListView();
    }
    private void resetListView() {
        // The footer and the empty view are never visible together.
        if (adapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
        }
    }
    private void addlistener()
    {
        adapter.setOperationListener(this);
    }
    class GoodsListTask extends AsyncTask<Integer, Void, String> {
        private int loadType;
        @Override
        protected String doInBackground(Integer... integer) {

            return fetchGoods(integer);
        }
        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }
        /**
         * Runs on the background thread. params[0] is the load type and params[1] is the page
         * number. It returns null with no network or on any failure, and getData then fails its
         * parse and keeps the list already shown.
         */
        protected String fetchGoods(Integer... paramsArgs) {
            loadType = paramsArgs[0];
            String body = null;
            try {
                boolean hasApnNet=NetworkUtil.hasApnNetwork();
                boolean hasWifiNet=NetworkUtil.hasWifiNetwork();
                if (hasApnNet || hasWifiNet) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goodAction", "getgood_seller");
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("state", "2");
                    jsonObject.put("dataFrom", paramsArgs[1]);
                    jsonObject.put("dataLength", pageSize);
                    jsonObject.put("keyword", "");
                    String json=jsonObject.toString();
                    HttpClient2 httpClient2=new HttpClient2();
                    body=httpClient2.post(json, ApiConstants.GOODS_SERVICE_ACTION,ApiConstants.GOODS_SERVICE_URL);
                } else {
                    // Called from the background thread. Whether it works depends on showToast
                    // posting to the UI thread.
                    showToast("亲，没网络哦");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return body;
        }
        protected void handleResult(String result) {
            try {
                getData(loadType,result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    public void edit(int posintion) {
        // Guards against positions beyond the list, which can arrive from the adapter after the
        // list changes.
        if (posintion+1 > adapter.getList().size())
            return;
        merchandiseEntity = adapter.getList().get(posintion);
        String SPUNumber=merchandiseEntity.getSku_nums();
        Intent intent = new Intent();
        intent.putExtra("MerchandiseEntity", merchandiseEntity);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("state", "2");
        // Goods whose stock text contains "无" are not opened for editing.
        if(merchandiseEntity.getStore().contains("无")){
            MaisidiApplication.getInstance().handler.obtainMessage(0,"亲，没有库存哦").sendToTarget();
            return;
        }
        // A sku count above 1 opens the multi-spec editor. The value must be numeric or parseInt
        // throws.
        if(Integer.parseInt(SPUNumber)>1){
            intent.setClass(getActivity(), GoodsEdtMoreActivity.class);
        }
        else{
            intent.setClass(getActivity(), NewGoodsEdtOneActivity.class);
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void addgoods(int posintion) {
        if (posintion+1 > adapter.getList().size())
            return;
        merchandiseEntity = adapter.getList().get(posintion);
        // Task arguments are goods id, state and commend id. State "0" lists the goods and "1"
        // deletes them.
        new PriceStateTask().execute(merchandiseEntity.getGoods_id(),"0",merchandiseEntity.getCommend_id());
    }
    @Override
    public void delete(final int posintion) {
        if (posintion+1 > adapter.getList().size())
            return;
        // The entity is read when the dialog is confirmed, not when it is opened, so the list may
        // have changed in between.
        DialogInterface.OnClickListener PositiveButton = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                merchandiseEntity = adapter.getList().get(posintion);
                new PriceStateTask().execute(merchandiseEntity.getGoods_id(),"1",merchandiseEntity.getCommend_id());
            }
        };
        new AlertDialog.Builder(getActivity())
                .setTitle("亲，您确定删除该商品吗").setPositiveButton("确定", PositiveButton)
                .setNegativeButton("取消", null).show();

    }

    /**
     * state is kept on the task so handleResult can tell the add path from the delete path.
     */
    class PriceStateTask extends AsyncTask<String, Void,String> {
        String state;

        @Override
        protected String doInBackground(String... paramsArgs) {
            return requestPriceState(paramsArgs);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }
        protected String requestPriceState(String... paramsArgs) {
            String body = null;

            try {
                boolean hasApnNet=NetworkUtil.hasApnNetwork();
                boolean hasWifiNet=NetworkUtil.hasWifiNetwork();
                boolean flag = false;
                if (hasApnNet || hasWifiNet) {
                    flag = true;
                }
                if (flag) {
                    String goods_id = paramsArgs[0];
                    state = paramsArgs[1];
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goodAction", "setgood_pricestate");
                    jsonObject.put("goods_id", goods_id);
                    jsonObject.put("state", state);
                    jsonObject.put("seller_id",userEntity.getSeller_id());
                    jsonObject.put("com_id",paramsArgs[2]);
                    JSONArray jsonarray=new JSONArray();
                    jsonObject.put("products",jsonarray);

                    String json=jsonObject.toString();
                    HttpClient2 httpClient2=new HttpClient2();
                    body=httpClient2.post(json, ApiConstants.GOODS_SERVICE_ACTION,ApiConstants.GOODS_SERVICE_URL);
                } else {
                    showToast("亲，没网络哦");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return body;

        }
        protected void handleResult(String result) {
            try {
                getUndercarriageTask(result,state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * merchandiseEntity is the entity saved by the last addgoods or delete call. Overlapping
     * operations will broadcast whichever entity was set last.
     */
    private  void getUndercarriageTask(String json,String state) {
        try {
            JSONObject jsonObject=new JSONObject(json);
            if(jsonObject.has("Message")&&jsonObject.getString("Message").equals("成功")){
            }else if(jsonObject.has("Message")&&jsonObject.getString("Message").equals("数据错误")){
                showToast(jsonObject.getString("Message"));
                return;
            }else {
                showToast(jsonObject.getString("Message"));
                return;
            }

            // This compares references. It matches only because state holds the same literal that
            // was passed to execute. The equals checks below do not depend on that.
            if(state=="0"){

                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS").putExtra("entity",merchandiseEntity));
            }else if(state=="1"){

                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE2").putExtra("entity",merchandiseEntity));

            }
        if(state.equals("0"))//上架的发
            MaisidiApplication.getInstance().handler.obtainMessage(0,"上架成功").sendToTarget();
        else if(state.equals("1"))//删除的发
            MaisidiApplication.getInstance().handler.obtainMessage(0,"删除成功").sendToTarget();
        // Sent on every success, after the specific message above.
        MaisidiApplication.getInstance().handler.obtainMessage(0,"操作成功").sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // The list holds items plus the footer, so list size + 1 means the footer has scrolled
        // into view.
        if (i == SCROLL_STATE_IDLE
                && lastVisibleItem == (adapter.getList().size() + 1)) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        lastVisibleItem = i + i1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i includes no header offset. The footer is not clickable, so i always falls inside the
        // list.
        GlobalEnty entity = adapter.getList().get(i);
        Intent intent = new Intent(getActivity(), SoldoutGoodsDetailActivity.class);
        intent.putExtra("MerchandiseEntity", entity);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("state", "2");

        startActivity(intent);
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null)
                return;
            if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE")){
                if(!intent.hasExtra("entity"))
                    return;
                GlobalEnty temp=(GlobalEnty)intent.getSerializableExtra("entity");
                if(temp==null)
                    return;
                // Goods moved here from another screen are shown first, without waiting for a
                // reload.
                adapter.getList().add(0,temp);
                adapter.notifyDataSetChanged();
                resetListView();
            }else if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")||intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE2")){
                if(!intent.hasExtra("entity"))
                    return;
                GlobalEnty temp=(GlobalEnty) intent.getSerializableExtra("entity");
                if(temp==null)
                     return;
                for(int i=0;i<adapter.getList().size();i++)
                {
                   if( temp.getGoods_id().equals(adapter.getList().get(i).getGoods_id()))
                   {
                       adapter.getList().remove(i--);
                   }
                }

                adapter.notifyDataSetChanged();
                resetListView();
                // When fewer than a page remain, the first page is reloaded to fill the gap.
                if(adapter.getList().size()<10)
                {
                    loadListData(1);
                }

            }else if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI")){
                if(!intent.hasExtra("list"))
                    return;

                List<GlobalEnty> tempArray=(List<GlobalEnty> ) intent.getSerializableExtra("list");
                // Each item is inserted at the front in turn, so the received list ends up in
                // reverse order at the top.
                for(int i=0;i<tempArray.size();i++)
                        adapter.getList().add(0,tempArray.get(i));
                adapter.notifyDataSetChanged();
                resetListView();
            }

        }
    };
}
