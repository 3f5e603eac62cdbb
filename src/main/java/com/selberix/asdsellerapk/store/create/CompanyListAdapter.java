/*
 * Shows the company search results in a recycler list. Each row has the store name, the company
 * name and an icon that is activated for the selected company, and tapping a row selects it
 * through CompanyClickListener. CompanyListObserver replaces companies and selectedCompany
 * together and dispatches a DiffUtil result. Changing either field some other way without
 * notifying the adapter would leave rows stale.
 */
package com.selberix.asdsellerapk.store.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selberix.asdsellerapk.R;

import holders.CompanyHolder;
import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;
import authstate.AuthStateChecker;

import java.util.List;

public final class CompanyListAdapter extends RecyclerAdapter
{
    public final LayoutInflater inflater;
    /**
     * Gives click listeners a path to the fragment's view model.
     */
    public final SearchCompanyFragment host;

    public List companies;
    public SearchCompanylRes.Company selectedCompany;

    public CompanyListAdapter(Context context, SearchCompanyFragment host) {
        this.host = host;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false, so the RecyclerView adds the row to the parent itself.
        View inflate = this.inflater.inflate(R.layout.item_search_company, parent, false);
        CompanyHolder holder = new CompanyHolder(inflate);
        holder.nameText = inflate.findViewById(R.id.name);
        holder.companyText = inflate.findViewById(R.id.company);
        holder.selectedIcon = inflate.findViewById(R.id.selected);
        return holder;
    }

    @Override
    public final int getItemCount() {
        return AuthStateChecker.size(this.companies);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder rawHolder, int position) {
        CompanyHolder holder = (CompanyHolder) rawHolder;
        SearchCompanylRes.Company company = (SearchCompanylRes.Company) this.companies.get(position);
        holder.nameText.setText(company.store_name);
        holder.companyText.setText(company.company_name);
        // An identity comparison: only the exact object stored as the selection is activated, not
        // an equal copy.
        holder.selectedIcon.setActivated(company == this.selectedCompany);
        // A new listener on each bind ties the click to whichever company the recycled row now
        // shows.
        holder.itemView.setOnClickListener(new CompanyClickListener(this, company));
    }
}
