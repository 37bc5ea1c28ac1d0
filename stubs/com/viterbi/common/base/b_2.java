package com.viterbi.common.base;

/** Replacement for the vendor base library: the presenter type of its activities. */
public interface b_2 {
}
