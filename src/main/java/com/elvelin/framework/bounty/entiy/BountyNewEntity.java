/*
 * A task entry of the newer bounty list: closed and finished flags as strings, name, reward text,
 * type, numeric Id, picture and description; BountyShareEntity reuses it.
 */
package com.elvelin.framework.bounty.entiy;

import java.io.Serializable;

public class BountyNewEntity implements Serializable {
    public String is_closed;
    public String is_finished;
    public String name;
    public String reward_desc;
    public String type_id;
    public long Id;
    public String imgurl;
    public String descrip;
}
