package com.elvelin.framework.weapon.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One weapon of a theme: its text (copied when shared), its images (one or two: a long image and
 * the shop's QR code; three or more: a set of pictures) and when it was last updated. The two
 * flags say whether the long image and the QR code have been drawn on the screen.
 */
public class WeaponSubEntity implements Serializable {
    public String title;
    public String desc;
    public long updatetimeInt;
    public List<String> imgUrls;
    public String shopkeepername;
    public boolean imgLoaded;
    public boolean qrcodeLoaded;
}
