/*
 * Serializable holder for a version string and a nested Links with three strings. The constructor
 * sets only version, so apis stays null until it is assigned.
 */
package com.selberix.asdsellerapk.pca;

import java.io.Serializable;

public class PlacesVersionAndLinks implements Serializable {
   public static class Links implements Serializable {
      public String min;
      public String normal;
      public String tree;
   }
   public String version;
   public Links apis;

   public PlacesVersionAndLinks(String version) {
      this.version = version;
   }
}
