package com.selberix.asdsellerapk.v3.wallet.export;

import base.BaseActivity;
import binding.ExportFlowBinding;

/**
 * The v3 screen of exporting the wallet flow by mail. Missing from the first commit: written with the members the code that is
 * in the build uses (its close button finishes it under CODE); its screen comes with its part.
 */
public class ExportFlowActivity extends BaseActivity {
    public static final int CODE = 0;
    public ExportFlowBinding binding;
}
