package com.zenvitec.buzzad.benefit.pop.popmenu;

/**
 * Stand-in for the pop module's progress of the pop icon.
 */
public class ProgressPopIconParams {
}
