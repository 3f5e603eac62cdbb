package com.elvelin.framework.http.response.entity;

import java.io.Serializable;
import java.util.List;

public class SquareMainEntity implements Serializable {
    public List<GetProvidePriceAgentableClientRes.Client> Data;
    public String type;
}
