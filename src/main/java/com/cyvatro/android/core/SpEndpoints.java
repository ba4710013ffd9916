/*
 * Holds one process-wide backend endpoint string. It is null until setBackendEndpoint is called,
 * and getInstance always returns the same eagerly created instance.
 */
package com.cyvatro.android.core;

public class SpEndpoints {

  private static final SpEndpoints spEndpoints = new SpEndpoints();

  private String BackendEndpoint                = null;

  private SpEndpoints() {
  }

  public static SpEndpoints getInstance() {
    return spEndpoints;
  }

  public String getBackendEndpoint() {
    return BackendEndpoint;
  }

  public void setBackendEndpoint(String sBackendEndpoint) {
    this.BackendEndpoint = sBackendEndpoint;
  }

}
