package com.elvelin.framework.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.http.response.UpdateResponse;
import com.selberix.asdsellerapk.R;

/**
 * Update prompt showing the release description; the close button exists only when the update is
 * optional.
 */
public class UpdatePopupWindow extends PopupWindow {

    @BindView(R.id.describe)
    TextView describe;
    @BindView(R.id.close)
    ImageView close;
    private UpdatePopupWindow.OnClickListener onClickListener;

    public interface OnClickListener{
        void onClick();
    }
    public void setOnClickListener(UpdatePopupWindow.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }


    @Override
    @OnClick(R.id.update)
    public void update(){
        // Dismisses before invoking the listener, so the callback runs with the popup already
        // gone.
        dismiss();
        if(onClickListener!=null)onClickListener.onClick();
    }
    @OnClick(R.id.close)
    public void close(){
        dismiss();
    }

    public UpdatePopupWindow(Context context, UpdateResponse.UpdateEntity updateEntity) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_update,null);
        setContentView(contentView);
        // Binding must follow setContentView so the annotated views resolve against the inflated
        // layout.
        ButterKnife.bind(this,contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        describe.setText(updateEntity.describe);

        // isupdate equal to 0 shows close; any other value hides it, leaving update as the only
        // exit.
        close.setVisibility(updateEntity.isupdate==0?View.VISIBLE:View.GONE);
    }

}
