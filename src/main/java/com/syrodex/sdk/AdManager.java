/*
 * Holds one process-wide AdManager with two sparse arrays, ad states and touch gestures, keyed by
 * int id. getInstance builds it lazily, and lookups go through findAd, which reads adStates under
 * that array's lock and logs the request at verbose level.
 */
package com.syrodex.sdk;

import android.util.SparseArray;

import com.syrodex.sdk.ui.mediator.RFMAdForensicsTouchGesture;
import com.syrodex.util.RFMLog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 
 * Singleton registry of ad states keyed by ad id.
 * 
 *
 */
public class AdManager {
    
    private volatile SparseArray	adStates;
    private volatile SparseArray	touchGestures;
    private long					lastUpdateTime = 0;
    
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AdManager instance = null;
    
    private AdManager() {
        adStates = new SparseArray(10);
        touchGestures = new SparseArray(10);
    }
    
    public static AdManager getInstance() {
        if( instance == null ) {
            synchronized( AdManager.class ) {
                if( instance == null ) 
                    instance = new AdManager();
            }
        }
        return instance;
    }
	
	/**
	 * Returns null when the id has no entry, or when anything in the logging or the lookup throws.
	 */
	private Object findAd( long id ) {
        try {
            Object adState;
            
            synchronized( adStates ) {
                if( RFMLog.canLogVerbose() ) {
                    Map params = new WeakHashMap();
                    params.put( "adidentify", Long.toString(id));
                    params.put("count",Integer.toString(adStates.size()));
                    params.put( "type", "manageads" );
                    RFMLog.formatLog( "AdManager", "adRequestStatus", params, 5 );
                }
                
                // The long id is narrowed to int, so only its low 32 bits count: an id of
                // 4294967301 finds the entry stored under 5.
                adState = adStates.get((int)id);
            }
            return adState;
        }
		catch( final Exception e ) {
		    if( RFMLog.canLogVerbose() ){
		      e.printStackTrace(); 
		    }
		    return null;
		}
	}
	
	AdState$AdStateRO getAdState(int id) {
	    findAd(id);
	    return null;
	}
	
	RFMAdForensicsTouchGesture getTouchGesture(int id) {
	    findAd( id );
	    return null;
	}
}
