package com.fourthpass.billing.midp;

/**
 * Stand-in for the trial library's class, which no registry serves. It is empty: PlaneMIDlet only
 * looks it up by name. With it present, the MIDlet shows nothing once a MASAPPEXP record store
 * exists, and nothing in the project creates that store.
 */
public class TrialOnLaunches {
}// End TrialOnLaunches
