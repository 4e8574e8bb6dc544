package com.galtelio.scenes.game.clubs.club.type

/** The club type screen's base: fragments.BindingFragment. */
typealias BaseBindingFragment<B> = fragments.BindingFragment<B>
