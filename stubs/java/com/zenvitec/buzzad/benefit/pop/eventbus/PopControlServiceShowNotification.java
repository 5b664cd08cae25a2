package com.zenvitec.buzzad.benefit.pop.eventbus;

/**
 * Stand-in for the pop module's event: refresh the pop service's notification.
 */
public class PopControlServiceShowNotification {
}
