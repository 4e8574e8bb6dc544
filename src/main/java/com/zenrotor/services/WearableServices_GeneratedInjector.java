/*
 * Declares the single hook through which a WearableServices instance receives its injected fields.
 */
package com.zenrotor.services;

public interface WearableServices_GeneratedInjector {
  void injectWearableServices(WearableServices wearableServices);
}
