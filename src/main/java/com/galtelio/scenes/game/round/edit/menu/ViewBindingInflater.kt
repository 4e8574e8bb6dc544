/*
 * Inflates RoundEditMenuBinding from a LayoutInflater, acting as the menu fragment's binding
 * factory.
 */
package com.galtelio.scenes.game.round.edit.menu

import android.view.LayoutInflater
import fj.RoundEditMenuBinding

internal object ViewBindingInflater: (LayoutInflater) -> RoundEditMenuBinding {
    override fun invoke(p1: LayoutInflater): RoundEditMenuBinding = RoundEditMenuBinding.inflate(p1)
}
