package com.galtelio.scenes.game.round.select.views.gender

/** The name the tee pick uses for a gender: the gender view's tabs. */
typealias Gender = GenderSelectionView.Selection
