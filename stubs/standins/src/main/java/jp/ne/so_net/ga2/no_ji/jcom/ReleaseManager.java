/*
 * Stand-in for the Java-COM bridge's ReleaseManager, with which the program drives Microsoft
 * Excel over COM. Excel is a host program that cannot run here; this plain stand-in only keeps
 * track of the stand-in Excel objects made with it, and release() lets them go.
 */
package jp.ne.so_net.ga2.no_ji.jcom;

import java.util.ArrayList;
import java.util.List;

public class ReleaseManager {
  private final List<Object> objects = new ArrayList<Object>();

  public void add(Object object) {
    objects.add(object);
  }

  /**
   * Only drops the references here; the bridge's release() releases the COM objects.
   */
  public void release() {
    objects.clear();
  }
}
