/*
 * Builds Gson JsonObject trees through chained calls. A FakeJson created with a name wraps its
 * properties in an object under that name when json() is called; one without a name returns its
 * properties directly.
 */
package com.syverex.SmoreApp.helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FakeJson {
    private JsonObject job;
    private String name;

    public FakeJson() {
        job = new JsonObject();
    }

    public FakeJson(String name) {
        this.name = name;
        job = new JsonObject();
    }

    public FakeJson addProperty(String key, Object value) {
        // Values are stored as strings through toString, so addProperty("n", 5) yields "5" rather
        // than 5, and a null value throws.
        job.addProperty(key, value.toString());
        return this;
    }

    /**
     * Takes the sub's named object and adds it under that name, so the sub needs a name. For
     * example, adding new FakeJson("user").addProperty("id", 1) adds "user":{"id":"1"}.
     */
    public FakeJson addSub(FakeJson fj) {
        JsonObject data = fj.json();
        job.add(fj.name, data.get(fj.name));
        return this;
    }

    /**
     * Each element is the sub's json(), so a named sub appears in the array as {name:{...}}.
     */
    public FakeJson addList(String key, FakeJson...subs) {
        JsonArray subArray = new JsonArray();
        for(FakeJson json : subs)
            subArray.add(json.json());
        job.add(key, subArray);
        return this;
    }

    public JsonObject json() {
        if(name == null)
            return job;

        JsonObject ret = new JsonObject();
        ret.add(name, job);
        return ret;
    }
}
