// Stand-in for the InMobi SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.inmobi.ads;

public class AdMetaInfo {
}
