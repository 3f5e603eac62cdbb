package com.selberix.asdsellerapk.task.old_version;

import java.io.Serializable;

public class SellerTaskSubEntity implements Serializable {

    public String sortname;
    public String sortid;
    /**
     * Stock is kept as text because it is bound straight to an EditText.
     */
    public String stock;
}
