// Stand-in for the Audience Network ad SDK (not available here): an ad unit, as handed to an
// AdListener.
package com.facebook.ads;

public interface Ad {
}
