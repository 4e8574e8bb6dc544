/*
 * Holds two composable lambdas, each built once when the object initializes by wrapping a
 * singleton block with composableLambdaInstance.
 */
package com.zenrotor.compose.scenes.round.shots

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$ShotStartedTrackingRoundSceneKt` {

  /**
   * The cast exposes each wrapper as a plain function taking a Composer and an Int.
   */
  internal var lambda_1: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      1527214967,
      false,
      `ComposableSingletons$ShotStartedTrackingRoundSceneKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>

  internal var lambda_2: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      469839085,
      false,
      `ComposableSingletons$ShotStartedTrackingRoundSceneKt$2`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
