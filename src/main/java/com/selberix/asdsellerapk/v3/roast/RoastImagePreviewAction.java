package com.selberix.asdsellerapk.v3.roast;

import android.content.Context;

import com.selberix.asdsellerapk.choose_pic.ImgViewActivity;
import com.selberix.asdsellerapk.network.HtmlFormUploadImageResponse;

import java.util.ArrayList;

import adapter.ImageClickAction;
import app.collections.CollectionUtils;
import com.selberix.asdsellerapk.common.Image;

/**
 * Opens the full-screen viewer on a roast's own images, starting at the first one.
 */
public final class RoastImagePreviewAction implements ImageClickAction {
	public final RoastListRes.Data reply;
	public final Context context;

	public RoastImagePreviewAction(RoastListRes.Data data, Context context){
		this.reply = data;
		this.context = context;
	}

	@Override
	public void openImages() {
		// There is nothing to show when the list is empty or null, so no viewer opens.
		if (CollectionUtils.isEmpty(reply.img)) {
			return;
		}

		ArrayList images = new ArrayList<>(reply.img.size());
		for (String url : reply.img) {
			images.add(new Image(new HtmlFormUploadImageResponse.Data(url)));
		}

		ImgViewActivity.start(context, images, 0);
	}
}
