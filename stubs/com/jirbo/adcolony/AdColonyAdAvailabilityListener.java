// Stand-in for the AdColony SDK's availability listener; no ad ever becomes available here.
package com.jirbo.adcolony;

/**
 * Declares no methods here.
 */
public interface AdColonyAdAvailabilityListener {
}
