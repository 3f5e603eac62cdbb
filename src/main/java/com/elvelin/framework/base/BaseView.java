package com.elvelin.framework.base;

/**
 * The view side of a contract; T names the contract's presenter, which the view keeps untyped.
 */
public interface BaseView<T> {
    void setPresenter(Object presenter);

    Object getPresenter();

    void showLoading(int type);

    void stopLoading(int type);
}
