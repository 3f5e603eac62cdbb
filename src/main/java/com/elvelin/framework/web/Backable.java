package com.elvelin.framework.web;

/** A page that handles the back key itself, e.g. a web page going back in its history. */
public interface Backable {
    void onBack();
}
