package com.galtelio.scenes.game.clubs.club.add

/** The add-club screen's base: fragments.BindingFragment. */
typealias BindingFragment<B> = fragments.BindingFragment<B>
