/*
 * Contract for injecting dependencies into an SbsApplication instance.
 */
package com.zenrotor;

public interface SbsApplication_GeneratedInjector {
  void injectSbsApplication(SbsApplication sbsApplication);
}
