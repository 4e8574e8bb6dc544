package com.galtelio.scenes.academy.drills

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** The Academy screen's base: a tab's screen over its binding (base.BaseFragment). */
abstract class BaseBindingFragment<B : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> B) : base.BaseFragment<B>(inflate)
