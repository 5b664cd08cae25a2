package com.outbrain.OBSDK;

/**
 * Stand-in for the Outbrain SDK's entry class (only its class is looked up here).
 */
public class Outbrain {
}
