/*
 * Empty public class with only a no-argument constructor and no state.
 */
package com.project.snowballs.snowballs;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
