package com.galtelio.scenes.game.clubs.club.edit

/** The club edit screen's base: fragments.BindingFragment. */
typealias ClubEditBaseFragment<B> = fragments.BindingFragment<B>
