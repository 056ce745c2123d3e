// Stand-in for the AdColony SDK's ad listener; the stand-in never plays an ad, so it has no calls.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
}
