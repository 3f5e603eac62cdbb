package com.elvelin.framework.auth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.auth.response.UserAuthCompaniesRes;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each company's name and reports taps to an optional listener.
 */
class CompnaySelectionAdapter extends RecyclerView.Adapter<CompnaySelectionAdapter.ViewHolder> {
    List<UserAuthCompaniesRes.Company> companies;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv)
        public TextView tv;
    }

    public CompnaySelectionAdapter(ArrayList<UserAuthCompaniesRes.Company> companies) {
        this.companies = companies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_selection, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The company is captured per bind, so a recycled holder always reports the row it
        // currently shows.
        final UserAuthCompaniesRes.Company company = companies.get(position);
        holder.tv.setText(company.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after rows are bound; taps before that are ignored.
                if (listener != null) {
                    listener.onSelectedCompany(company);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty view instead of throwing.
        return companies == null ? 0 : companies.size();
    }

    CompanySelectionDialog.OnSelectedCompanyListener listener;

    public void setOnSelectedCompanyListener(CompanySelectionDialog.OnSelectedCompanyListener listener) {
        this.listener = listener;
    }
}
