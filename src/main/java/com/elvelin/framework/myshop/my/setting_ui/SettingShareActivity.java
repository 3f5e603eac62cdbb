package com.elvelin.framework.myshop.my.setting_ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.selberix.asdsellerapk.R;

/**
 * Edits the share text with a 50-character limit. It reuses the shop-name layout and ids, and the
 * text is held in the field named shopName.
 */
public class SettingShareActivity extends SuperActivity implements View.OnClickListener {

    MyShopEntity myShopEntity = new MyShopEntity();
    UserEntity userEntity;
    EditText setNameEv;
    ImageButton imageButton;
    String shopName;
    TextView sizeTv;
    /**
     * The limit applies to the Editable's length in chars, so a character outside the BMP counts
     * as two.
     */
    private int maxLen = 50;
    int currentSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myshop_set_shop_name);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mTitleView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mTitleView, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.actionbar_title)).setText("设置分享语");
        ((TextView) findViewById(R.id.option_text)).setText("完成");

        // getData sets nothing here, so shopName is null and the field starts empty.
        getData();
        initView();
        addListener();
    }

    private void initView() {
        setNameEv = findViewById(R.id.myshop_set_shop_name_et);
        imageButton = findViewById(R.id.myshop_set_shop_name_imgBtn);
        sizeTv = findViewById(R.id.myshop_set_shop_name_tv);

        setNameEv.setHint("请在此输入您要设置的分享语");
        if (!TextUtils.isEmpty(shopName) && !"".equals(shopName)) {
            setNameEv.setText(shopName);
        }
        // The counter is computed once here and then kept current by the TextWatcher.
        currentSize = setNameEv.getText().length();
        sizeTv.setText(currentSize + "/" + maxLen);
    }

    private void addListener() {
        imageButton.setOnClickListener(this);
        setNameEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable ed = setNameEv.getText();
                currentSize = ed.length();
                // Input longer than 50 chars is cut back to the first 50, or 49 when a surrogate
                // pair would be split. For example, pasting 60 chars with the cursor at 60 leaves
                // 50 chars and puts the cursor at 50.
                if (currentSize > maxLen){
                    int tempSelection = Selection.getSelectionEnd(ed);
                    int cutLen = Character.isHighSurrogate(ed.charAt(maxLen - 1)) ? maxLen - 1 : maxLen;
                    String newStr = ed.toString().substring(0, cutLen);
                    // setText fires this watcher again. The nested call sees at most 50 chars and
                    // skips truncation, so the recursion stops after one level.
                    setNameEv.setText(newStr);
                    Editable newEd = setNameEv.getText();
                    int s2 = newEd.length();
                    // The cursor is clamped because a saved position past the new end would make
                    // setSelection throw.
                    if (tempSelection > s2)
                    {
                        tempSelection = s2;
                    }
                    Selection.setSelection(newEd, tempSelection);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // currentSize was set in onTextChanged, so the counter shows the length after any
                // truncation.
                sizeTv.setText(currentSize+"/"+maxLen);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.myshop_set_shop_name_imgBtn:
                shopName = "";
                // After clear() the length is 0, so the truncation block below never runs here.
                // The counter simply resets to "0/50".
                setNameEv.getText().clear();
                Editable ed = setNameEv.getText();
                currentSize = ed.length();
                if (currentSize > maxLen){
                    int tempSelection = Selection.getSelectionEnd(ed);
                    String newStr = ed.toString().substring(0, maxLen);
                    setNameEv.setText(newStr);
                    Editable newEd = setNameEv.getText();
                    int s2 = newEd.length();
                    if (tempSelection > s2)
                    {
                        tempSelection = s2;
                    }
                    Selection.setSelection(newEd, tempSelection);
                }
                sizeTv.setText(currentSize+"/"+maxLen);
                break;
        }
    }

    private void getData() {
    }


}
