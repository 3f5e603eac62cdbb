package com.selberix.asdsellerapk.v3.wallet.flow;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import binding.WalletFlowBinding;

import app.ui.handlers.SwitchObserver;
import base.BaseActivity;

/**
 * The v3 screen of the wallet's flow (the bonus bill months). Missing from the first commit:
 * written with the members the code that is in the build uses (the queried time shown on its
 * time line; its close button finishes it under CODE); its month list (WalletFlowAdapter,
 * WalletFlowListObserver) comes with its part.
 */
public class WalletFlowActivity extends BaseActivity {
    public static final int CODE = 0;
    public WalletFlowBinding binding;
    public WalletFlowViewModel viewModel;
    public boolean loading;
    public boolean loadingMore;
    public boolean noMoreData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WalletFlowBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        setupViews();
        viewModel = new ViewModelProvider(this).get(WalletFlowViewModel.class);
        viewModel.messageLiveData.observe(this, new SwitchObserver(this, 1));
    }
}
