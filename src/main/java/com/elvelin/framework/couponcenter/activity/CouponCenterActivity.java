package com.elvelin.framework.couponcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.couponcenter.entity.CouponCenterEntity;
import com.elvelin.framework.couponcenter.response.CouponCenterResponse;
import com.elvelin.framework.mycoupon.activity.MyCouPonActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.UnScrollableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows coupon catalogs as tabs over a pager, with a drop-down grid of catalog names as an
 * alternative tab picker.
 */
public class CouponCenterActivity extends SuperActivity implements  View.OnClickListener {

	private TabLayout tabLayout;
	private UnScrollableViewPager unScrollableViewPager;
	private CouponPagerAdapter adapter;
	private List<Fragment> fragments=new ArrayList<Fragment>();
	private List<CouponCenterEntity> entity;
	private CouponCenterPopWindow centerPopWindow;
	private RelativeLayout relat_dialog;
	private ImageView imgStyle;
	/**
	 * True while the drop-down is closed; each tap on relat_dialog flips it between opening and
	 * dismissing.
	 */
	private boolean popStyle=true;
	private UserEntity userEntity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponcenter_main);
		
		// The toolbar id comes from the picture library's resources, so the layout must use that
		// id.
		setSupportActionBar((Toolbar)this.findViewById(com.luck.picture.lib.R.id.toolbar));
		getSupportActionBar().show();
		ActionBar.LayoutParams param =new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
		View actionbarview = (View) this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
		this.getSupportActionBar().setCustomView(actionbarview, param);
		this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView)this.findViewById(R.id.actionbar_title)).setText(R.string.couponcenter);
		this.findViewById(R.id.actionbar_back).setOnClickListener(this);
		((ImageView)this.findViewById(R.id.option_icon)).setVisibility(View.VISIBLE);
		((ImageView)this.findViewById(R.id.option_icon)).setImageResource(R.drawable.mycoupon);
		((ImageView)this.findViewById(R.id.option_icon)).setOnClickListener(this);
		initView();
	}
	private void initView(){
		userEntity= UserUtils.getUserEntity();
		imgStyle=(ImageView)findViewById(R.id.imgStyle);
		relat_dialog=(RelativeLayout)findViewById(R.id.relat_dialog);
		relat_dialog.setOnClickListener(this);
		unScrollableViewPager=(UnScrollableViewPager)findViewById(R.id.pager);
		tabLayout=(TabLayout)findViewById(R.id.tabLayout);
		showProgressDialog(R.string.loading);
		getUpdateTaskInfo();
	}
	@Override
	public void onClick(View v){
		int vId=v.getId();
		if(vId==R.id.option_icon){
			Intent intent=null;
			// The "tab" extra decides the icon's action: 1 opens MyCouPonActivity, anything else,
			// including absent (0), just closes this screen.
			if(this.getIntent().getIntExtra("tab",0)==1){
				intent=new Intent(this, MyCouPonActivity.class);
				intent.putExtra("UserEntity",userEntity);
				this.startActivity(intent);
			}else{
				finish();
			}
		}else if(vId==R.id.actionbar_back){
			finish();
		}else if(vId==R.id.relat_dialog){
			if(popStyle){
				popStyle=false;
				// A fresh pop window is built on each open so it reads the latest saved page id;
				// entity is null until the catalog loads.
				centerPopWindow=new CouponCenterPopWindow(CouponCenterActivity.this,entity);
				imgStyle.setBackgroundResource(R.drawable.coupon_up);
				centerPopWindow.showAsDropDown(tabLayout);
				centerPopWindow.setOnShowPopupListener(new CouponCenterPopWindow.OnShowPopupListener() {
					@Override
					public void onShow(int position) {
						tabLayout.getTabAt(position).select();
						centerPopWindow.dismiss();
						popStyle=true;
						imgStyle.setBackgroundResource(R.drawable.arrow_coupon);
						// Stores a 1-based page id, e.g. tab 0 is saved as "1", matching the radio
						// ids in CouponCenterPopWindow.
						PrefsManager.getInstance().putString("COUPON_PAGEID",String.valueOf(position+1));
					}
				});
			}else{
				centerPopWindow.dismiss();
				popStyle=true;
				imgStyle.setBackgroundResource(R.drawable.arrow_coupon);
			}
		}
	}
	/**
	 * Fetches the catalog list and builds one tab and one fragment per catalog.
	 */
	private void getUpdateTaskInfo()  {
    	try {
			JSONObject jsons=new JSONObject();
			jsons.put("CouponsAction", "get_couponcenter_catalog");
			// userEntity must already be set, which initView does just before this call.
			jsons.put("seller_id", userEntity.getSeller_id());
			String json=jsons.toString();
			new AsyncHttpUtils().request2(json, ApiConstants.COUPONS_ACTION_URL,
				ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener(){
					@Override
					public void onResponse(int statusCode, String content, Throwable error) {
						try {
							hideProgressDialog();
							// A null body is reported as a data error; an empty or unparsable list
							// returns silently with no tabs.
							if(content==null){
								showToast(R.string.dataerr);
								return;
							}
							CouponCenterResponse data=JsonUtils.fromJson(content, CouponCenterResponse.class);
							if(data==null||data.Data.size()==0){
								return;
							}
							entity=data.Data;
							for(int i=0;i<data.Data.size();i++){
								// Fragments are only appended, so a second successful load would
								// duplicate every page.
								fragments.add(CouponSubFragment.newInstance(tabLayout,(i+"").toString(),data.Data.get(i).catalog_Id));
								tabLayout.addTab(tabLayout.newTab());
							}
							adapter=new CouponPagerAdapter(getSupportFragmentManager(),fragments,data.Data);
							unScrollableViewPager.setAdapter(adapter);
							// setupWithViewPager rebuilds tabs from the adapter, which is why
							// custom views are set afterwards.
							tabLayout.setupWithViewPager(unScrollableViewPager);
							tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
							for(int i=0;i<data.Data.size();i++){
								TabLayout.Tab tab = tabLayout.getTabAt(i);
		                        if (tab != null) {
		                            tab.setCustomView(getTabView(i,data.Data));
		                        }
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}); 
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
   }
	
	 /**
	  * Builds the tab's custom view and marks the catalog with the literal name "热门" with the hot
	  * icon.
	  */
	 public View getTabView(int position,List<CouponCenterEntity> lists) {
	        View v = LayoutInflater.from(this).inflate(R.layout.activity_couponcenter_top, null);
	        TextView tv = (TextView) v.findViewById(R.id.top_title);
	        ImageView imageView=(ImageView)v.findViewById(R.id.top_img);
	        tv.setText(lists.get(position).name);
	        if(lists.get(position).name.equals("热门")){
	        	imageView.setVisibility(View.VISIBLE);
	        	imageView.setBackgroundResource(R.drawable.coupon_hot);
	        }else{
	        	imageView.setVisibility(View.GONE);
	        }
	        // Re-registered for every tab, so only the listener from the last call stays active;
	        // all are identical.
	        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
	            @Override
	            public void onTabSelected( TabLayout.Tab tab) {
	                View view = tab.getCustomView();
	                View view1 = view.findViewById(R.id.top_title);
	                view1.setSelected(true);
	                unScrollableViewPager.setCurrentItem(tab.getPosition());
	                int vposition=tab.getPosition();
	                // Keeps the saved page id in step with manual tab selection so the drop-down
	                // highlights the current catalog.
	                PrefsManager.getInstance().putString("COUPON_PAGEID",String.valueOf(vposition+1));
	                if(centerPopWindow!=null){
	                	centerPopWindow.dismiss();
	                	popStyle=true;
	                	imgStyle.setBackgroundResource(R.drawable.arrow_coupon);
	                }
	            }
	            @Override
	            public void onTabUnselected(TabLayout.Tab tab) {
	                View view = tab.getCustomView();
	                View view1 = view.findViewById(R.id.top_title);
	                view1.setSelected(false);
	                unScrollableViewPager.setCurrentItem(tab.getPosition());
	            }

	            @Override
	            public void onTabReselected(TabLayout.Tab tab) {

	            }
	        });
	        return v;
	    }


	 /**
	  * Pages and titles are read by the same index, so both lists must stay the same length and
	  * order.
	  */
	 private class CouponPagerAdapter extends FragmentPagerAdapter {
			private List<Fragment> fragments;
			private List<CouponCenterEntity> entities;
		    public CouponPagerAdapter(FragmentManager fm,List<Fragment> fragments,List<CouponCenterEntity> entities) {
		        super(fm);
		        this.entities=entities;
		        this.fragments=fragments;
		    }
		    @Override
		    public Fragment getItem(int position) {
		    	return fragments.get(position);
		    }
		    @Override
		    public int getCount() {
		        return fragments.size();
		    }
		    @Override
		    public CharSequence getPageTitle(int position) {
				return entities.get(position).name;
		    }
	 }
}
