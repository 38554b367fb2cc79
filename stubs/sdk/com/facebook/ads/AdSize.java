/* Stand-in for the Audience Network SDK (no registry here serves it): never loads, shows nothing. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
