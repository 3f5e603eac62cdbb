package com.elvelin.framework.base;

/**
 * The presenter side of a contract.
 */
public interface BasePresenter {
}
