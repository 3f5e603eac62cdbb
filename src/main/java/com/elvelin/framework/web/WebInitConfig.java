package com.elvelin.framework.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.bounty.response.ShareInfo;

import java.util.List;

/**
 * Launch options for the web fragment, passed as a Parcelable; every field is written to the parcel.
 */
public class WebInitConfig implements Parcelable {
    public boolean hideTitle;
    public boolean hideBack;
    public String title;
    public int titlePicResId;
    public boolean pullToRefresh;
    public int optionActionId;
    public List<OptionAction> optionActions;
    public ShareInfo shareInfo;
    public String url;
    public boolean showClose;

    /**
     * One action-bar option: either a picture taken from resId or text, tied to an actionId.
     */
    public static class OptionAction implements Parcelable {
        public boolean isPic;
        public boolean useResIdWhenText;
        public int initVisibility;
        public int resId;
        public String text;
        public int actionId;
        /**
         * The extra field is never parceled, so it is lost when the object is rebuilt from a
         * parcel.
         */
        public Object extra;

        /**
         * Text option with isPic and useResIdWhenText false, and initVisibility and resId set to
         * 0.
         */
        public OptionAction(String text, int actionId) {
            this(false, false, 0, 0, text, actionId);
        }

        public OptionAction(boolean isPic, boolean useResIdWhenText, int initVisibility, int resId, String text, int actionId) {
            this.isPic = isPic;
            this.useResIdWhenText = useResIdWhenText;
            this.initVisibility = initVisibility;
            this.resId = resId;
            this.text = text;
            this.actionId = actionId;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other mixes up the values.
         */
        protected OptionAction(Parcel in) {
            isPic = in.readByte() != 0;
            useResIdWhenText = in.readByte() != 0;
            initVisibility = in.readInt();
            resId = in.readInt();
            text = in.readString();
            actionId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (isPic ? 1 : 0));
            dest.writeByte((byte) (useResIdWhenText ? 1 : 0));
            dest.writeInt(initVisibility);
            dest.writeInt(resId);
            dest.writeString(text);
            dest.writeInt(actionId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OptionAction> CREATOR = new Creator<OptionAction>() {
            @Override
            public OptionAction createFromParcel(Parcel in) {
                return new OptionAction(in);
            }

            @Override
            public OptionAction[] newArray(int size) {
                return new OptionAction[size];
            }
        };
    }

    /**
     * Four constructors cover two choices: a text title or a title picture resId, and one option
     * actionId or a list of option actions. The fields a constructor does not take keep their
     * defaults (null or 0).
     */
    public WebInitConfig(boolean hideTitle, boolean hideBack, String title, boolean pullToRefresh, int optionActionId, ShareInfo shareInfo, String url,boolean showClose) {
        this.hideTitle = hideTitle;
        this.hideBack = hideBack;
        this.title = title;
        this.pullToRefresh = pullToRefresh;
        this.optionActionId = optionActionId;
        this.shareInfo = shareInfo;
        this.url = url;
        this.showClose = showClose;
    }

    public WebInitConfig(boolean hideTitle, boolean hideBack, String title, boolean pullToRefresh, List<OptionAction> optionActions, ShareInfo shareInfo, String url,boolean showClose) {
        this.hideTitle = hideTitle;
        this.hideBack = hideBack;
        this.title = title;
        this.pullToRefresh = pullToRefresh;
        this.optionActions = optionActions;
        this.shareInfo = shareInfo;
        this.url = url;
        this.showClose = showClose;
    }


    public WebInitConfig(boolean hideTitle, boolean hideBack, int titlePicResId, boolean pullToRefresh, int optionActionId, ShareInfo shareInfo, String url,boolean showClose) {
        this.hideTitle = hideTitle;
        this.hideBack = hideBack;
        this.titlePicResId = titlePicResId;
        this.pullToRefresh = pullToRefresh;
        this.optionActionId = optionActionId;
        this.shareInfo = shareInfo;
        this.url = url;
        this.showClose = showClose;
    }

    public WebInitConfig(boolean hideTitle, boolean hideBack, int titlePicResId, boolean pullToRefresh, List<OptionAction> optionActions, ShareInfo shareInfo, String url,boolean showClose) {
        this.hideTitle = hideTitle;
        this.hideBack = hideBack;
        this.titlePicResId = titlePicResId;
        this.pullToRefresh = pullToRefresh;
        this.optionActions = optionActions;
        this.shareInfo = shareInfo;
        this.url = url;
        this.showClose = showClose;
    }

    /**
     * Field order must match writeToParcel: hide title, hide back, title, pic id, pull-to-refresh,
     * action id, list, url, share info, close flag; the four booleans are stored as bytes.
     */
    protected WebInitConfig(Parcel in) {
        hideTitle = in.readByte() != 0;
        hideBack = in.readByte() != 0;
        title = in.readString();
        titlePicResId = in.readInt();
        pullToRefresh = in.readByte() != 0;
        optionActionId = in.readInt();
        // writeTypedList with a null list writes a length of -1, so a null optionActions comes
        // back as null.
        optionActions = in.createTypedArrayList(OptionAction.CREATOR);
        url = in.readString();
        shareInfo = (ShareInfo) in.readSerializable();
        showClose = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hideTitle ? 1 : 0));
        dest.writeByte((byte) (hideBack ? 1 : 0));
        dest.writeString(title);
        dest.writeInt(titlePicResId);
        dest.writeByte((byte) (pullToRefresh ? 1 : 0));
        dest.writeInt(optionActionId);
        dest.writeTypedList(optionActions);
        dest.writeString(url);
        dest.writeSerializable(shareInfo);
        dest.writeByte((byte) (showClose ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebInitConfig> CREATOR = new Creator<WebInitConfig>() {
        @Override
        public WebInitConfig createFromParcel(Parcel in) {
            return new WebInitConfig(in);
        }

        @Override
        public WebInitConfig[] newArray(int size) {
            return new WebInitConfig[size];
        }
    };
}
