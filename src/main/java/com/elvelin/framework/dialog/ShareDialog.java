package com.elvelin.framework.dialog;

/**
 * The share panel of a groupon the seller joined: the groupon's page to a WeChat chat or the
 * moments, or its link copied. The groupon, the pay result it follows and the places left are the
 * page's own (its url carries them).
 */
public class ShareDialog extends ShareDialogFragment {

    public static ShareDialog newInstance(String imgUrl, String url, String title, String content, long grouponId,
                                          int payType, String lastNumber) {
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(ShareDialogFragment.newInstance(0, imgUrl, url, title, content, "").getArguments());
        return dialog;
    }
}
