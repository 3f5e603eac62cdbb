package com.elvelin.framework.map;

import com.elvelin.framework.base.SuperActivity;

/**
 * Base of the screens that show a map.
 */
public class MapActivity extends SuperActivity {
}
