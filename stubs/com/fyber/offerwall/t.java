// Stand-in for a Fyber Offer Wall SDK internal type (not served by the registry), needed by the app's copies in
// com.fyber.offerwall; only the members those copies use.
package com.fyber.offerwall;

import java.util.Map;

public interface t {
    Map<String, String> a();
}
