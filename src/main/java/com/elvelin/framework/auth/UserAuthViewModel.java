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
 * The state of the first step of the real-name check: the seller, the company and the two ID photos.
 */
public class UserAuthViewModel extends ViewModel {
    private final MutableLiveData<UserAuthEntity> entity = new MutableLiveData<>();
    private final MutableLiveData<UserAuthCompaniesRes.Company> company = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> photoZm = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> photoBm = new MutableLiveData<>();
    private final MutableLiveData<String> nextText = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();
    private final MutableLiveData<List<UserAuthCompaniesRes.Company>> companies = new MutableLiveData<>();

    public MutableLiveData<UserAuthEntity> getEntity() {
        return entity;
    }

    public void setEntity(UserAuthEntity value) {
        entity.setValue(value);
    }

    public MutableLiveData<UserAuthCompaniesRes.Company> getCompany() {
        return company;
    }

    public void setCompany(UserAuthCompaniesRes.Company value) {
        company.setValue(value);
    }

    public MutableLiveData<ImgTag> getPhotoZm() {
        return photoZm;
    }

    public MutableLiveData<ImgTag> getPhotoBm() {
        return photoBm;
    }

    public MutableLiveData<String> getNextText() {
        return nextText;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<List<UserAuthCompaniesRes.Company>> getCompanies() {
        return companies;
    }

    /** The photo picked for the front (front true) or the back. */
    public void setPhoto(boolean front, String path) {
        ImgTag tag = new ImgTag();
        tag.imgPath = path;
        (front ? photoZm : photoBm).setValue(tag);
    }
}
