package com.viterbi.common.base;

/** Replacement for the vendor base library: the base activity of the cast screens. */
public abstract class WrapperBaseActivity<B, P extends b_2> extends BaseActivity<B, P> {
}
