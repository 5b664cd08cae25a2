package com.zenvitec.lottery;

/**
 * Stand-in for the ad service's lottery ticket.
 */
public class Lottery {
}
