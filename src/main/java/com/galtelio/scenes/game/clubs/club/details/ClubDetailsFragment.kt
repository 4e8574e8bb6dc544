package com.galtelio.scenes.game.clubs.club.details

/** The club screen's base: fragments.BindingFragment. */
typealias ClubDetailsFragment<B> = fragments.BindingFragment<B>
