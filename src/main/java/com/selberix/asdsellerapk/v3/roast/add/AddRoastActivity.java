package com.selberix.asdsellerapk.v3.roast.add;

import com.selberix.asdsellerapk.common.Image;
import com.selberix.asdsellerapk.v3.task.report.UploadItem;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import upload.ReportSalesUploadState;

/**
 * The v3 screen of a new roast (feedback) with photos. Missing from the first commit: written with the members the code that is
 * in the build uses (its close button finishes it under CODE); its screen comes with its part.
 */
public class AddRoastActivity extends BaseActivity {
    public static final int CODE = 0;
    public final ArrayList<Image> selectedImages = new ArrayList<>();
    public ReportSalesUploadState uploadAdapter;

    /** The grid shows the chosen photos and, below its limit, the cell that adds one. */
    public void refreshImageGrid() {
        List<UploadItem> items = new ArrayList<>();
        for (Image image : selectedImages) {
            items.add(new UploadItem(image));
        }
        if (selectedImages.size() < uploadAdapter.maxCount) {
            items.add(new UploadItem());
        }
        uploadAdapter.submitList(items);
    }
}
