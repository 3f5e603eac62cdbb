package com.elvelin.framework.customer.detail;

import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.customer.entity.CustomerOrder;
import com.elvelin.framework.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the customer detail shown on screen; Serializable so it can be passed in an Intent or a
 * Bundle.
 */
public class CustomerDetailData implements Serializable {
  public String id;
  public String name;
  public String portrait;
  /**
   * Boxed on purpose: null means the gender is unknown, which is distinct from false (female).
   */
  public Boolean male;
  public boolean vip;
  public String nickName;
  public String score;
  public boolean concern;
  public String remark;
  public String source;
  public List<String> labels, phones;
  public String createTime;
  public String tencentId;
  public int customerOrdersPage;
  public List<CustomerOrder> customerOrders;
  public int customerBrowseRecordsPage;
  public List<ContactsEntity> customerBrowseRecords;
  /**
   * The misspelled name is used as it stands; callers refer to it by this exact name.
   */
  public boolean isSettingConern;

  /**
   * Joins the phone numbers with a comma, for example ["1","2"] becomes "1,2".
   */
  public String getPhonesStr() {
    return StringUtils.join(phones, ',');
  }

  public String getLabelsStr() {
    return StringUtils.join(labels, ',');
  }

}
