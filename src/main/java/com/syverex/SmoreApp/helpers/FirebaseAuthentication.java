/*
 * Links the app user to Firebase. login gets the FirebaseAuth instance outside tests. A
 * custom-token sign-in then pushes identity fields and cached extra properties to analytics on
 * success. A/B test assignments are sent as a user property together with an event. Extra user
 * properties are kept in a map so they are pushed again after each successful sign-in. Without an
 * earlier login call, mAuth stays null and sign-in does nothing.
 */
package com.syverex.SmoreApp.helpers;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;

import java.util.HashMap;

public class FirebaseAuthentication {
    private static final String TAG = FirebaseAuthentication.class.getSimpleName();

    private FirebaseAuth mAuth;
    /**
     * Owned by this object; every entry is sent again by updateExtraUserProperties after each
     * successful sign-in and after each change.
     */
    private final HashMap<String, String> mExtraUserProperties = new HashMap<>();

    public FirebaseAuthentication() {

    }

    public void login(){
        if(!Smore.sIsTest)
            mAuth = FirebaseAuth.getInstance();
    }

    /**
     * Runs asynchronously. The callback fires only after a successful sign-in, and only once all
     * analytics properties have been set, so it can rely on them.
     */
    private void signInWithCustomFirebaseToken(String customFirebaseToken, final GenericCallback customFirebaseTokenSuccessCallback, String source) {
        if(mAuth == null)
            return;

        Task<AuthResult>  task = mAuth.signInWithCustomToken(customFirebaseToken);

        task.addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                DILog.d(TAG, "signInWithCustomToken:onComplete:" + task.isSuccessful() + " " + customFirebaseToken);
                if(task.isSuccessful()) {
                    // Identity can be null, in which case only the extra properties are sent.
                    Identity identity = Smore.getInstance().getUserIdentity();
                    if(identity != null){
                        FirebaseEvents.setUserPropertyToAnalytics("first_name", identity.getFirstName());
                        FirebaseEvents.setUserPropertyToAnalytics("last_name", identity.getLastName());
                        FirebaseEvents.setUserPropertyToAnalytics("email", identity.getEmail());
                        FirebaseEvents.setUserPropertyToAnalytics("user_uuid", identity.getUuid());
                    }
                    updateExtraUserProperties();

                    if(customFirebaseTokenSuccessCallback != null)
                        customFirebaseTokenSuccessCallback.run();
                } else {
                    task.isSuccessful();
                }
            }
        });
    }

    /**
     * Returns quietly when no user is loaded or the A/B string is null or empty, so the property
     * and event are sent only with a non-empty value.
     */
    public void updateAbTestsProperty(String source){
        AppUser user = Smore.getInstance().getAppUser();
        if(user == null)
            return;

        String abTests = user.getABTestsFirebaseUserPropriety();
        if(abTests == null)
            return;
        if(abTests.isEmpty())
            return;

        DILog.d(TAG, "ab_tests:"+abTests);
        FirebaseEvents.setUserPropertyToAnalytics("ab_tests", abTests);
        FirebaseEvents.sendEventAbTests(source);
    }

    public void update(final GenericCallback customFirebaseTokenSuccessCallback, String source){

    }

    private void updateExtraUserProperties(){
        for(String key : mExtraUserProperties.keySet()){
            DILog.d(TAG, "setExtraUserProperty " + key + " = " + mExtraUserProperties.get(key));
            FirebaseEvents.setUserPropertyToAnalytics(key,  mExtraUserProperties.get(key));
        }
    }

    /**
     * An unchanged value is not sent again. A new or changed value is stored, and then every
     * stored property is pushed, not only this one. A repeated null is sent each time, because the
     * check needs a non-null old value.
     */
    public void setExtraUserProperty(String key, String value){
       String oldValue =  mExtraUserProperties.get(key);
       if(oldValue != null && oldValue.equals(value))
           return;

        mExtraUserProperties.put(key,value);
        updateExtraUserProperties();
    }

}
