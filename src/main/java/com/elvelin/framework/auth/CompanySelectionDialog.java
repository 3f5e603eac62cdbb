package com.elvelin.framework.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.auth.response.UserAuthCompaniesRes;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Bottom list of companies to choose from; the choice is delivered to the host activity.
 */
public class CompanySelectionDialog extends BaseDialogFragment2 {
    /**
     * The list is stored as a Serializable argument so it survives fragment recreation.
     */
    public static CompanySelectionDialog newInstance(ArrayList<UserAuthCompaniesRes.Company> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        CompanySelectionDialog f = new CompanySelectionDialog();
        f.setArguments(bundle);
        return f;
    }

    public interface OnSelectedCompanyListener{
        void onSelectedCompany(UserAuthCompaniesRes.Company company);
    }

    private CompnaySelectionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_company_selection, container, false);
    }

    @BindView(R.id.rv)
    RecyclerView rv;

    @OnClick(R.id.close)
    public void close(){
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Selection is only wired when the host activity implements the listener; otherwise
        // tapping a row does nothing.
        if(getActivity() instanceof OnSelectedCompanyListener){
            adapter.setOnSelectedCompanyListener(new OnSelectedCompanyListener() {
                @Override
                public void onSelectedCompany(UserAuthCompaniesRes.Company company) {
                    ((OnSelectedCompanyListener)getActivity()).onSelectedCompany(company);
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before rv is used on the following lines.
        ButterKnife.bind(this, view);
        adapter = new CompnaySelectionAdapter((ArrayList<UserAuthCompaniesRes.Company>) getArguments().getSerializable("data"));
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }
}
