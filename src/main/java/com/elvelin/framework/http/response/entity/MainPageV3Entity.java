package com.elvelin.framework.http.response.entity;

import com.elvelin.framework.entry.AdvertEntity;

/** An advert of the home tab (get_advertising, the adverts every page asks for). */
public class MainPageV3Entity extends AdvertEntity {
}
