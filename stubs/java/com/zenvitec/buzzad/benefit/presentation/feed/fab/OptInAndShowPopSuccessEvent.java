package com.zenvitec.buzzad.benefit.presentation.feed.fab;

/**
 * Stand-in for the feed's event: the pop was turned on from the feed.
 */
public class OptInAndShowPopSuccessEvent {
}
