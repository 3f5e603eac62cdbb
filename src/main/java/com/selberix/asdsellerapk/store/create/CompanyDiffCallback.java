/*
 * Tells DiffUtil how the company list changed between two result lists and two selections. Two
 * rows count as the same item when both exist and share an Id. Their contents count as unchanged
 * when each row's selected state is the same before and after. A change of selection therefore
 * redraws only the rows whose selected icon flips.
 */
package com.selberix.asdsellerapk.store.create;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;
import authstate.AuthStateChecker;

public final class CompanyDiffCallback extends DiffUtil.Callback
{
    public final List oldCompanies;
    public final List newCompanies;
    /**
     * The selections each list was drawn with; they are compared by reference, not by Id.
     */
    public final SearchCompanylRes.Company oldSelected;
    public final SearchCompanylRes.Company newSelected;

    public CompanyDiffCallback(List old, List list, SearchCompanylRes.Company selected, SearchCompanylRes.Company selected1) {
        oldCompanies = old;
        newCompanies = list;
        oldSelected = selected;
        newSelected = selected1;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SearchCompanylRes.Company oldCompany = (SearchCompanylRes.Company) AuthStateChecker.getOrNull(oldItemPosition, oldCompanies);
        SearchCompanylRes.Company newCompany = (SearchCompanylRes.Company) AuthStateChecker.getOrNull(newItemPosition, newCompanies);
        // Compares each row by identity against its list's selection. A row selected before but
        // not after gives true == false and is redrawn; a row selected in neither list stays
        // unchanged.
        return (oldCompany == oldSelected) == (newCompany == newSelected);
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        SearchCompanylRes.Company oldCompany = (SearchCompanylRes.Company) AuthStateChecker.getOrNull(oldItemPosition, oldCompanies);
        SearchCompanylRes.Company newCompany = (SearchCompanylRes.Company) AuthStateChecker.getOrNull(newItemPosition, newCompanies);
        // Rows that are missing never match, so a null entry counts as a different item.
        return oldCompany != null && newCompany != null && oldCompany.Id == newCompany.Id;
    }

    @Override
    public final int getNewListSize() {
        return AuthStateChecker.size(newCompanies);
    }

    @Override
    public final int getOldListSize() {
        return AuthStateChecker.size(oldCompanies);
    }
}
