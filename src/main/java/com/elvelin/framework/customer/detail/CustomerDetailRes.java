package com.elvelin.framework.customer.detail;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CustomerDetailRes extends BaseResponse {
  public Data Data;

  public static class Data implements Serializable {
    public String customerid;
    public String Customer_Name;
    public String IMid;
    public String head_portrait;
    public String gender;
    public boolean Is_Vip;
    public String Integral;
    public String Customer_Nickname;
    public String is_follow;

    /**
     * gender "1" is male and "2" is female; any other value, null included, makes both checks
     * false.
     */
    public boolean isMale() {
      return "1".equals(gender);
    }

    public boolean isFemale() {
      return "2".equals(gender);
    }

    public String Remarks;
    public String Source;
    public List<String> Label_List;
    public String DataTime;
    public List<String> phonenum;
  }
}
