package com.elvelin.framework.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.auth.entity.BrandEntity;
import com.elvelin.framework.auth.entity.ImgTag;
import com.elvelin.framework.auth.entity.LocationEntity;
import com.elvelin.framework.auth.entity.UserAuthEntity;
import com.elvelin.framework.auth.response.UserAuthCompaniesRes;

import java.util.List;

/**
 * The state of the submitting step of the real-name check: the photos, the brand and the address.
 */
public class UserAuthViewModel2 extends ViewModel {
    private final MutableLiveData<UserAuthEntity> entity = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> photoZm = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> photoBm = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> dmPhotoT = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> dmPhotoN = new MutableLiveData<>();
    private final MutableLiveData<BrandEntity> brand = new MutableLiveData<>();
    private final MutableLiveData<List<BrandEntity>> brandList = new MutableLiveData<>();
    private final MutableLiveData<LocationEntity> address = new MutableLiveData<>();
    private final MutableLiveData<String[]> pcaCodes = new MutableLiveData<>();
    private final MutableLiveData<String[]> pcaNames = new MutableLiveData<>();
    private final MutableLiveData<Integer> submitState = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();

    public MutableLiveData<UserAuthEntity> entity() {
        return entity;
    }

    public void setEntity(UserAuthEntity value) {
        entity.setValue(value);
    }

    public MutableLiveData<ImgTag> photoZm() {
        return photoZm;
    }

    public void setPhotoZm(ImgTag value) {
        photoZm.setValue(value);
    }

    public MutableLiveData<ImgTag> photoBm() {
        return photoBm;
    }

    public void setPhotoBm(ImgTag value) {
        photoBm.setValue(value);
    }

    public MutableLiveData<ImgTag> dmPhotoT() {
        return dmPhotoT;
    }

    public MutableLiveData<ImgTag> dmPhotoN() {
        return dmPhotoN;
    }

    public MutableLiveData<BrandEntity> brand() {
        return brand;
    }

    public void setBrand(BrandEntity value) {
        brand.setValue(value);
    }

    public MutableLiveData<List<BrandEntity>> brandList() {
        return brandList;
    }

    public MutableLiveData<LocationEntity> address() {
        return address;
    }

    public void setAddress(LocationEntity value) {
        address.setValue(value);
    }

    public MutableLiveData<String[]> pcaCodes() {
        return pcaCodes;
    }

    public void setPcaCodes(String[] value) {
        pcaCodes.setValue(value);
    }

    public MutableLiveData<String[]> pcaNames() {
        return pcaNames;
    }

    public void setPcaNames(String[] value) {
        pcaNames.setValue(value);
    }

    public MutableLiveData<Integer> submitState() {
        return submitState;
    }

    public MutableLiveData<String> message() {
        return message;
    }

    /** The photo picked for the front (front true) or the back. */
    public void setPhoto(boolean front, String path) {
        ImgTag tag = new ImgTag();
        tag.imgPath = path;
        (front ? dmPhotoT : dmPhotoN).setValue(tag);
    }
}
