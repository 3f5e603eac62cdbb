/*
 * Marker type for an activity that can receive a company picked on the search screen.
 */
package com.selberix.asdsellerapk.store.create;

public interface CompanyPickerHost
{
}
