package com.elvelin.framework.customer.label_manage;

import androidx.collection.ArraySet;

import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Holds a label's name and customers as they were before editing, and the customer list being
 * edited, so changes can be detected.
 */
public class LabelManagementEditionData implements Serializable {

    public final String labelBeforeEdition;
    public List<ContactsEntity> customersBeforeEdition;
    public List<ContactsEntity> customersAfterEdition;

    public LabelManagementEditionData(String labelBeforeEdition, List<ContactsEntity> customersBeforeEdition) {
        this.labelBeforeEdition = labelBeforeEdition;
        this.customersBeforeEdition = customersBeforeEdition;
        // The edited list is a separate copy, so adding or removing customers leaves
        // customersBeforeEdition untouched.
        customersAfterEdition = new ArrayList<>();
        if (customersBeforeEdition != null) {
            customersAfterEdition.addAll(customersBeforeEdition);
        }
    }

    public LabelManagementEditionData() {
        labelBeforeEdition = null;
        customersBeforeEdition = new ArrayList<>();
        customersAfterEdition = new ArrayList<>();
    }

    /**
     * Builds a comma-separated list of ids, e.g. "12,34"; it is empty when there are no customers.
     */
    public String getCustomerIdsStr() {
        StringBuilder sb = new StringBuilder();
        if (customersAfterEdition != null) {
            for (ContactsEntity contact : customersAfterEdition) {
                sb.append(contact.customerid).append(',');
            }
            // Removes the trailing comma left by the loop.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    public boolean isDiffFromOldData(String labelNameAfterEdition) {
        if (!StringUtils.isEqual(labelBeforeEdition, labelNameAfterEdition)) {
            return true;
        }
        if (isCustomerDiff()) {
            return true;
        }
        return false;
    }

    /**
     * The ids are sorted before comparing, so the same customers in a new order are not a change;
     * a change in duplicates or count is.
     */
    private boolean isCustomerDiff() {
        List<String> list1 = getCustomerIdsList(customersBeforeEdition);
        Collections.sort(list1);
        List<String> list2 = getCustomerIdsList(customersAfterEdition);
        Collections.sort(list2);
        return !StringUtils.isEqual(StringUtils.join(list1, ','), StringUtils.join(list2, ','));
    }

    private List<String> getCustomerIdsList(List<ContactsEntity> contacts) {
        List<String> list = new ArrayList<String>();
        if (contacts != null) {
            for (ContactsEntity entity : contacts) {
                list.add(entity.customerid);
            }
        }
        return list;
    }

    /**
     * Each letter appears once, but ArraySet does not keep insertion order, so the letters may not
     * match the order of the list.
     */
    public List<String> getCapLetterList() {
        Set<String> set = new ArraySet<>();
        if (customersAfterEdition != null) {
            for (ContactsEntity entity : customersAfterEdition) {
                set.add(entity.py);
            }
        }
        return new ArrayList<>(set);
    }

    /**
     * Returns the index of the first customer with this letter, or -1 when none has it.
     */
    public int getFirstPositionOfCapLetter(String capLetter) {
        if (customersAfterEdition != null) {
            for (int i = 0; i < customersAfterEdition.size(); i++) {
                ContactsEntity entity = customersAfterEdition.get(i);
                if (StringUtils.isEqual(capLetter, entity.py)) {
                    return i;
                }
            }
        }
        return -1;
    }

}
