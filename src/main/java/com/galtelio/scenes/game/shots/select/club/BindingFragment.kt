package com.galtelio.scenes.game.shots.select.club

/** The shot screens' base: fragments.BindingFragment. */
typealias BindingFragment<B> = fragments.BindingFragment<B>
