/*
 * Models settings responses from the server: either a single setting under "data", or a page whose
 * settings list arrives plain or as an encrypted JSON string. PageData.getSettings decrypts and
 * parses the encrypted form when it is present and otherwise returns the plain list, so callers
 * always get a non-null list.
 */
package com.syverex.SmoreApp.data.model;

import com.valnevio.cbc.Decryptor;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.syverex.SmoreApp.helpers.CommonTools;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class SettingResponse implements Serializable {
 
    public class SettingsPage{

        @SerializedName("data")
        private PageData data;

        public PageData getData() {
            return data;
        }
    }

    public class PageData{

        @SerializedName("settings")
        private List<Data> settings;

        @SerializedName("settings_enc")
        private String settings_enc;

        /**
         * The encrypted field wins whenever it is non-null. A decrypt or parse failure, or JSON
         * that parses to null, yields an empty list and never falls back to the plain settings
         * list.
         */
        public List<Data> getSettings() {
            if (settings_enc != null) {
                try {
                    Type settingsListType = new TypeToken<List<Data>>() {
                    }.getType();
                    // The decrypted text is read as a JSON array of setting objects, parsed with
                    // the shared CommonTools Gson builder into Data items.
                    Gson gson = CommonTools.getCommonGsonBuilder().create();
                    List<Data> enc_settings = gson.fromJson(Decryptor.Companion.decrypt(settings_enc), settingsListType);
                    if (enc_settings != null)
                        return enc_settings;

                }catch(Exception e){
                    // Any exception from decryption or parsing is logged and swallowed, and the
                    // method then falls through to the empty list below.
                    Timber.e("error getting settings: %s", e.getMessage());
                }

                return new ArrayList<>();
            }
            // Without an encrypted payload, a missing plain list also becomes an empty list rather
            // than null.
            return settings != null ? settings : new ArrayList<>();
        }

    }

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * One setting entry; each field starts as null and stays null when its key is missing from the
     * JSON.
     */
    public class Data implements Serializable {

        @SerializedName("name")
        private String name = null;

        @SerializedName("value")
        private String value = null;

        @SerializedName("type")
        private String type = null;

        @SerializedName("description")
        private String description = null;

        @SerializedName("created_dt")
        private Date created_dt = null;

        @SerializedName("publish_dt")
        private Date publish_dt = null;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public Date getCreated_dt() {
            return created_dt;
        }

        public Date getPublish_dt() {
            return publish_dt;
        }
    }

}
