package com.selberix.asdsellerapk.role;

import java.io.Serializable;

/**
 * Role flags derived from the server's auth state, seller type and client id; every field starts
 * at -1, so a fresh instance matches none of the role checks except is_SELLER and is_PrivateArea.
 */
public class RoleEntity implements Serializable {
    //认证状态
    private int auth_state = -1;
    //角色
    private int sellertype = -1;

    private int clientid = -1;

    public int getAuth_state() {
        return auth_state;
    }

    public void setAuth_state(int auth_state) {
        this.auth_state = auth_state;
    }

    public int getSellertype() {
        return sellertype;
    }

    public void setSellertype(int sellertype) {
        this.sellertype = sellertype;
    }

    public int getClientid() {
        return clientid;
    }

    public void setClientid(int clientid) {
        this.clientid = clientid;
    }

    public boolean is_YNG_dudao(){
        // All YNG roles require the client to be 10 or 16 in addition to auth state 6; only
        // sellertype tells them apart.
        return is_GX_or_NM() && auth_state == 6 && sellertype == 6;
    }
    public boolean is_YNG_dianzhang(){
        return is_GX_or_NM() && auth_state == 6 && sellertype == 2;
    }
    public boolean is_YNG_dianyuan(){
        return is_GX_or_NM() && auth_state == 6 && sellertype == 1;
    }
    public boolean is_YNG_jianzhi(){
        return is_GX_or_NM() && auth_state == 6 && sellertype == 8;
    }
    public boolean is_YNG(){
        return is_YNG_dudao() || is_YNG_dianzhang() || is_YNG_dianyuan() || is_YNG_jianzhi();
    }
    public boolean is_OTHER_caigou(){
        return auth_state == 7 && sellertype == 0;
    }
    public boolean is_JIAMENG_kehu(){
        // Overlaps with the YNG checks: with auth state 6 these ignore the client id, so a YNG
        // shop manager also satisfies is_JIAMENG_dianzhang.
        return auth_state == 6 && sellertype == 0;
    }
    public boolean is_JIAMENG_dianzhang(){
        return auth_state == 6 && sellertype == 2;
    }
    public boolean is_JIAMENG_dianyuan(){
        return auth_state == 6 && sellertype == 7;
    }
    public boolean is_SELLER(){
        // True for any auth state below 6, including the unset default of -1.
        return auth_state < 6;
    }

    public boolean is_COODOO(){
        return clientid == 508;
    }
    public boolean is_kgf(){
        return clientid == 504;
    }
    public boolean is_PrivateArea(){
        // Any client id other than 508, 504, 10 and 16 counts here, including the unset -1.
        return !is_COODOO() && !is_kgf() && !is_GX_or_NM();
    }
    public boolean is_GX_or_NM(){
        return clientid == 10 || clientid == 16;
    }
}
