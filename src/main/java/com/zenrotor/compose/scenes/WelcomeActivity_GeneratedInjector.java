/*
 * Declares the one hook a component implements to inject a WelcomeActivity's fields.
 */
package com.zenrotor.compose.scenes;

public interface WelcomeActivity_GeneratedInjector {
  void injectWelcomeActivity(WelcomeActivity welcomeActivity);
}
