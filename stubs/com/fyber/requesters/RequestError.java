// Stand-in for the Fyber Offer Wall SDK (not served by the registry): only the members this app calls; starting works,
// the offer wall never has offers to show.
package com.fyber.requesters;

public class RequestError {
    private final String name;

    public RequestError(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
