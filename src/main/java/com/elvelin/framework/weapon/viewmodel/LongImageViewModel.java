/*
 * Holds one WeaponSubEntity in LiveData, so components that get the same view model instance share
 * the weapon. getEntity and entityLiveData return the same object.
 */
package com.elvelin.framework.weapon.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.elvelin.framework.weapon.entity.WeaponSubEntity;

/**
 * The weapon a long-image page or share dialog shows.
 */
public class LongImageViewModel extends AndroidViewModel {

    /**
     * Exposed as mutable, so whoever holds the model sets the weapon and observers receive it; the
     * value is null until something sets it.
     */
    private final MutableLiveData<WeaponSubEntity> entity = new MutableLiveData<>();

    public LongImageViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<WeaponSubEntity> getEntity() {
        return entity;
    }

    public MutableLiveData<WeaponSubEntity> entityLiveData() {
        return entity;
    }

    /** Makes the view model with the application it needs. */
    public static class LongImageViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
        public LongImageViewModelFactory(@NonNull Application application) {
            super(application);
        }
    }
}
