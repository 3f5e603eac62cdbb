package com.elvelin.framework.couponcenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.couponcenter.entity.CouponCenterEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.widget.FlowRadioGroup;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Drop-down grid with one radio button per catalog; picking one reports its 0-based position to
 * the listener.
 */
public class CouponCenterPopWindow extends PopupWindow {
    private View mMenuView;
    private FlowRadioGroup flowRadioGroup;
    @SuppressLint("InflateParams")
    public CouponCenterPopWindow(Activity context,List<CouponCenterEntity> lists) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.activity_couponcenter_radio, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        flowRadioGroup=(FlowRadioGroup) mMenuView.findViewById(R.id.flowRadioGroup);
        RadioButton button;
        SharedPreferences sharedPreferences=PrefsManager.getInstance().getPreferences();
        // Throws NumberFormatException if the stored value is not a number; 0 means none
        // highlighted since ids start at 1.
        int vParseInt=Integer.parseInt(sharedPreferences.getString("COUPON_PAGEID", "0"));
        if(lists!=null&&lists.size()!=0){
        	for(int i=0;i<lists.size();i++){
        		button=(RadioButton) LayoutInflater.from(context).inflate(R.layout.activity_couponcenter_radiobut,null);
        		// Sizes are in dp scaled by density, e.g. 100 becomes 300 px at density 3.
        		RadioGroup.LayoutParams param = new RadioGroup.LayoutParams((int) (100 * NetworkUtil.getDensity()), RadioGroup.LayoutParams.WRAP_CONTENT);
        		param.setMargins((int) (10 * NetworkUtil.getDensity()), (int) (10 * NetworkUtil.getDensity()), (int) (10 * NetworkUtil.getDensity()), (int) (10 * NetworkUtil.getDensity()));
        		// Ids start at 1 because a view id of 0 is not usable as a checked id; the
        		// listener subtracts 1 back.
        		button.setId(i+1);
        		button.setTextSize(14);
        		button.setText(lists.get(i).name.toString());
        		// Highlights the button matching the saved 1-based page id.
        		if((i+1)==vParseInt){
        			button.setBackgroundResource(R.drawable.ico_box_red_empty);
        			button.setTextColor(ContextCompat.getColor(context,R.color.red));
        		}else{
        			button.setTextColor(ContextCompat.getColor(context,R.color.gray_custom));
        		}
        		flowRadioGroup.addView(button, param);
        	}
        }
        flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				if(onShowPopupListener!=null){
					onShowPopupListener.onShow(checkedId-1);
				}
			}
		});
        // 设置CouponCenterPopWindow的View
        this.setContentView(mMenuView);
        // These settings override the ones made at the start of the constructor; only this final
        // set takes effect.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        // Semi-transparent dark backdrop drawn behind the content.
        this.setBackgroundDrawable(new ColorDrawable(-0x50000000));
    }
    
    private OnShowPopupListener onShowPopupListener;
    
    public void setOnShowPopupListener(OnShowPopupListener onShowPopupListener) {
        this.onShowPopupListener = onShowPopupListener;
    }
    
    public interface OnShowPopupListener {
        void onShow(int position);
    }
}
