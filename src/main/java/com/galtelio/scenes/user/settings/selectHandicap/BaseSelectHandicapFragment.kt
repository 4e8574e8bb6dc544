package com.galtelio.scenes.user.settings.selectHandicap

/** The target handicap screen's base: fragments.BindingFragment. */
typealias BaseSelectHandicapFragment<B> = fragments.BindingFragment<B>
