package com.zenvitec.buzzad.benefit.presentation.notification.service;

/**
 * Stand-in for the ad service's default push schedule service.
 */
public class DefaultPushService extends PushService {
}
