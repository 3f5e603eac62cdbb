package com.elvelin.framework.shareearn.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shareearn.v2.adapter.WeaponAdapter;
import com.elvelin.framework.shareearn.v2.response.WeaponResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Shows page 1 (20 rows) of one goods type. Its arguments come only from newInstance.
 */
public class MainSubFragment extends BaseFragment {

    private ListView listView;
    private WeaponAdapter adapter;
    private UserEntity userEntity;
    private long typeId;
    private int index;

    /**
     * index is stored with the arguments but does not affect the request.
     */
    public static MainSubFragment newInstance(UserEntity userEntity, long typeId, int index) {
        MainSubFragment mainSubFragment = new MainSubFragment();
        Bundle bundle = new Bundle();
        // The user is passed as a Serializable argument, so it survives fragment re-creation
        // together with the type id.
        bundle.putSerializable("userEntity", userEntity);
        bundle.putLong("type_id", typeId);
        bundle.putInt("index", index);
        mainSubFragment.setArguments(bundle);
        return mainSubFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout's root layout parameters are not
        // applied.
        return inflater.inflate(R.layout.activity_shareearn_v2_main_list, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(android.R.id.list);
        // This assumes newInstance created the fragment. Without arguments, getArguments() is null
        // and this line throws.
        userEntity = (UserEntity) getArguments().getSerializable("userEntity");
        typeId = getArguments().getLong("type_id");
        index = getArguments().getInt("index");

        adapter = new WeaponAdapter(getActivity(), userEntity);
        listView.setAdapter(adapter);

        // Each time the view is created a request is sent. Results are appended without clearing
        // the list first.
        loadWeapons();
    }

    private void loadWeapons() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_type_goods_list");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            // Only the first page is requested, and no later pages are loaded.
            jsonObject.put("curPage", 1);
            jsonObject.put("pageSize", 20);
            jsonObject.put("type_id", typeId);
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.goodsApi, ApiConstants.apiBaseUrl, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    try {
                        handleWeaponResponse(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleWeaponResponse(String s) throws Exception {
                    WeaponResponse response = JsonUtils.fromJson(s, WeaponResponse.class);
                    // Success requires the code "0000". Any other code shows the server message,
                    // or a generic error when there is no message.
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // The rows are appended to the adapter's own list, and the adapter is then
                        // notified.
                        adapter.getList().addAll(response.Data);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
