package com.selberix.asdsellerapk.v3.worker;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.BaseResponse;

import app.actions.SwitchingTextWatcher;
import app.compat2.CompatHelper;
import app.share.LiveDataBinder;
import app.views.CloseClickListener;
import base.BaseActivity;
import binding.WorkerBinding;
import network.NetworkClient;
import viewmodel.AppViewModelFactory;
import webui.AgreementObserver;
import webui.SignStateCallback;
import webui.WorkerSignHolder;

/**
 * The v3 screen of signing up as a worker (the person tab's worker agreement). Missing from the
 * first commit: written from its callers. A seller not signed yet sees his real name and ID number
 * (SignStateCallback, from App's seller info and auth record) and the agreements to read (each
 * opens AgreeWebActivity, which returns it read); the get-code button creates the worker for the
 * mobile typed and has the signing code sent (WorkerCreateCallback, a countdown follows), submit
 * signs the contract with the code once every agreement is read, then the protocol is loaded
 * again and the screen closes. A signed seller sees the contract's details, and its button opens
 * the contract (WorkAgreementCallback). Its close button finishes it under CODE.
 */
public class WorkerActivity extends BaseActivity {
    public static final int CODE = 0;
    public WorkerBinding binding;
    public WorkerViewModel viewModel;
    public AgreementListAdapter adapter;
    public ActivityResultLauncher<Intent> agreementLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_worker);
        setupViews();
        getTitleBar().setBackListener(new CloseClickListener(this, 21));
        binding = new WorkerBinding();
        binding.nameText = findViewById(R.id.name_text);
        binding.idCardText = binding.cardIdText = findViewById(R.id.id_card_text);
        binding.mobileEdit = findViewById(R.id.mobile_edit);
        binding.mobileText = binding.mobileEdit;
        binding.signFormLayout = findViewById(R.id.sign_form_layout);
        binding.signCodeLayout = findViewById(R.id.sign_code_layout);
        binding.signAgreeLayout = findViewById(R.id.sign_agree_layout);
        binding.agreementList = findViewById(R.id.agreement_list);
        binding.inputEdit = findViewById(R.id.input_edit);
        binding.getCodeButton = findViewById(R.id.get_code_button);
        binding.submitView = findViewById(R.id.sign_submit_button);
        binding.signSubmitButton = binding.submitView;
        binding.signedLayout = findViewById(R.id.signed_layout);
        binding.agreementButton = findViewById(R.id.agreement_button);

        viewModel = new ViewModelProvider(getViewModelStore(), new AppViewModelFactory(0), getDefaultViewModelCreationExtras())
                .get(WorkerViewModel.class);
        adapter = new AgreementListAdapter();
        adapter.workerHolder = new WorkerActivityHolder(this);
        binding.agreementList.setLayoutManager(new LinearLayoutManager(this));
        binding.agreementList.setAdapter(adapter);
        agreementLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAgreementRead);

        WorkerSignHolder loadingHolder = new WorkerSignHolder(this, 0);
        WorkerSignHolder codeHolder = new WorkerSignHolder(this, 1);
        WorkerSignHolder signHolder = new WorkerSignHolder(this, 2);
        viewModel.loading.observe(this, loadingHolder::accept);
        viewModel.sendCodeResult.observe(this, codeHolder::accept);
        viewModel.signMessage.observe(this, signHolder::accept);
        viewModel.workerCreateResult.observe(this, new WorkerCreateCallback(this)::accept);
        viewModel.signResult.observe(this, new AgreementListCallback(adapter)::accept);
        viewModel.agreementResult.observe(this, new WorkAgreementCallback(this)::accept);
        viewModel.pendingAction.setValue(true);
        LiveDataBinder.observeBoth(App.instance.sellerInfoData, App.instance.rewardAccountData, this, new SignStateCallback(this));
        if (App.instance.sellerInfoData.getValue() == null) {
            App.instance.loadSellerInfo(false);
        }
        App.instance.loadProtocol(false);

        binding.inputEdit.addTextChangedListener(new SwitchingTextWatcher(this, 2));
        binding.getCodeButton.setOnClickListener(v -> createWorker());
        binding.submitView.setOnClickListener(v -> {
            if (v.isActivated()) {
                sign();
            }
        });
        binding.agreementButton.setOnClickListener(v -> {
            // WorkAgreementCallback opens the contract once its details have arrived
            v.setTag(true);
            viewModel.loadAgreement();
        });
    }

    private void createWorker() {
        String mobile = binding.mobileEdit.getText().toString().trim();
        if (mobile.isEmpty()) {
            CompatHelper.showToastResource(R.string.worker_sign_mobile_tip);
            return;
        }
        viewModel.loading.setValue(true);
        NetworkClient.execute(new SigniAgreementRequest("https://api.shop.example/SigniAgreementService.asmx", "CouponsMain",
                new WorkerCreateReq.Param(mobile), WorkerCreateReq.Param.class, WorkerCreateRes.class), true)
                .bindSource(viewModel.workerCreateResult, new WorkerCreateObserver(viewModel));
    }

    private void sign() {
        WorkerCreateRes.Data worker = (WorkerCreateRes.Data) viewModel.workerCreateResult.getValue();
        if (worker == null) {
            CompatHelper.showToastText(getString(R.string.worker_sign_code_first));
            return;
        }
        for (GetAgreementRes.Data agreement : adapter.items) {
            if (!agreement.readed) {
                CompatHelper.showToastText(getString(R.string.worker_sign_agree, agreement.titile));
                return;
            }
        }
        viewModel.loading.setValue(true);
        NetworkClient.execute(new SigniAgreementRequest("https://api.shop.example/SigniAgreementService.asmx", "CouponsMain",
                new WorkerSignReq.Param(worker.workerId, binding.inputEdit.getText().toString().trim()),
                WorkerSignReq.Param.class, BaseResponse.class), true)
                .bindSource(viewModel.signMessage, new AgreementObserver(viewModel, 3));
    }

    /** AgreeWebActivity returns the agreement it showed, marked read: its row is checked. */
    private void onAgreementRead(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        GetAgreementRes.Data read = (GetAgreementRes.Data) result.getData().getSerializableExtra("data");
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).id == read.id) {
                adapter.items.set(i, read);
                adapter.notifyItemChanged(i);
            }
        }
    }
}
