/*
 * Retrofit definitions for the raffle endpoints: fetching the scheduled raffle, fetching an
 * identity's ticket balance, posting a signed event and posting a ticket transaction. It also
 * defines the request and response bodies these endpoints exchange. Static helpers build the two
 * request bodies. getLockscreenRequest also signs its event with an HMAC keyed by the current
 * user's identity UUID and a caller-supplied key.
 */
package com.syverex.SmoreApp.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.DateHelper;
import com.syverex.SmoreApp.helpers.Helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RaffleApi {

    /**
     * Fills a body for postTransaction; tickets is sent as given, with no range check here.
     */
    static TransactionRequest getTransaction(String identityUuid, int tickets) {
        TransactionRequest transactionRequest = new TransactionRequest();
        transactionRequest.identity_uuid = identityUuid;
        transactionRequest.tickets = tickets;
        return transactionRequest;
    }

    static RaffleRequest getLockscreenRequest(String key) {

        // The id comes from Helper.getUuid() and the timestamp from DateHelper's current formatted
        // time; both are part of the signed message.
        RaffleRequest r = new RaffleRequest(Helper.getUuid(),
                "use_lockscreen",
                DateHelper.getCurrentTimeFormatted());
        // Signing must follow construction because the signature covers id, name and timestamp;
        // changing any of them afterwards leaves a signature that no longer matches.
        r.createSignature(Smore.getInstance().getUserIdentity().getUuid(), key);
        return r;
    }

    @GET("/raffle/scheduled")
    Call<RaffleResponse> getScheduledRaffle();

    @GET("/raffle/{uuid}/tickets/{identity_uuid}")
    Call<RaffleTicketsResponse> getRaffleTickets(@Path("uuid") String raffleUuid, @Path("identity_uuid") String identityUuid);

    @POST("/raffle/{uuid}/event")
    Call<RaffleEventResponse> postEvent(@Path("uuid") String raffleUuid, @Body RaffleRequest r);

    @POST("/raffle/{uuid}/transaction")
    Call<Void> postTransaction(@Path("uuid") String raffleUuid, @Body TransactionRequest t);

    class TransactionRequest {
        int tickets;
        String identity_uuid;
    }

    class RaffleRequest {

        /**
         * Stays empty until createSignature runs, so an unsigned request is sent with an empty
         * signature.
         */
        public String signature = "";
        String id;
        String name;
        String timestamp;

        public RaffleRequest(String id, String name, String timestamp) {
            this.id = id;
            this.name = name;
            this.timestamp = timestamp;
        }

        public void createSignature(String identityUuid, String password) {

            // Newline-terminated lines in a fixed order; e.g. id "a1", name "use_lockscreen" and
            // timestamp "t" give "id:a1\nname:use_lockscreen\ntimestamp:t\n". Any change in order
            // or spacing changes the signature.
            String message = "id:" +
                    this.id +
                    "\n" +
                    "name:" +
                    this.name +
                    "\n" +
                    "timestamp:" +
                    this.timestamp +
                    "\n";

            // The HMAC key joins the identity UUID and the password with a colon.
            String secret = identityUuid + ":" + password;

            this.signature = Helper.getHmacSha256(message, secret);
        }
    }

    class RaffleEarned {
        public String uuid;
        public int tickets;
    }

    class RaffleTicketsResponse {
        public RaffleTicketsResponseData data;
    }

    class RaffleTicketsResponseData {
        /**
         * Boxed, unlike spent, so a value absent from the JSON stays null rather than 0.
         */
        public Integer available;
        public int spent;
        public List<RaffleEarned> tasks = new ArrayList<>();
    }

    class RaffleTask {
        public String uuid;
        public String name = "";
        public String caption = "";
        public String icon = "";
        public String url = "";
        public int entries;
        public int max_entries;
        public int probability;
        public boolean has_probability;
    }

    class RafflePrize implements Comparable<RafflePrize> {
        public String uuid;
        public int points;
        public int count;

        @Override
        public int compareTo(@NonNull RafflePrize o) {
            // Negated so prizes sort by points in descending order; e.g. 500 comes before 100.
            // Integer.compare returns only -1, 0 or 1, so negating it cannot overflow.
            return -Integer.compare(this.points, o.points);
        }
    }

    class RaffleData {
        public String uuid;
        /**
         * Gson builds this class through its no-argument constructor, so fields missing from the
         * JSON keep these defaults instead of becoming null.
         */
        public Date start_dt = new Date();
        public Date end_dt = new Date();
        public List<RafflePrize> prizes = new ArrayList<>();
        public List<RaffleTask> tasks = new ArrayList<>();

        @Nullable
        public static RaffleData fromJson(String json) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(json, RaffleData.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
    }

    class RaffleResponse {
        public RaffleData data = new RaffleData();

        @Override
        public String toString() {
            // Serializes the whole response back to JSON, so printing it shows every field.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    class RaffleEventResponse {
        public RaffleEventResponseData data;
    }

    class RaffleEventResponseData {
        public int earned_tickets;
        public int remaining_tickets;
    }

}
