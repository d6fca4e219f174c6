/*
 * Static navigation front for one registered FlowActivity: each navigation call takes an activity
 * or falls back to the registered one, casts it to FlowActivity, and drives its FlowHistory or
 * calls setFlow. A process-wide singleton keeps a uid-keyed cache of flow fragments. cache adds
 * entries, syncCache drops entries whose fragment's uid has changed, and clearCache replaces
 * fragments no longer hosted by the registered activity with fresh instances that carry their
 * saved state. setActivity must run before the no-argument overloads; until then those overloads
 * return without acting and getCurrentFragment returns null.
 */
package com.eltedex.flowstack;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")
public class FlowStack {
    
    /**
     * Passed as the last argument of setFlow: replaceCurrent sends Replace, goDown sends null, and
     * goTo forwards whatever the caller gives.
     */
    public enum Direction {
        Replace,
        Destruct,
        Forward,
        Down,
        Up,
        Back
    }
    
    /**
     * Single shared instance whose map backs the static findFragment and clearCache calls.
     */
    static FlowStack instance = new FlowStack();
    
    private static transient FlowActivity mActivity;

    /**
     * Maps each fragment's flow uid to its cache entry; syncCache removes entries whose stored
     * fragment now reports a different uid.
     */
    HashMap<String, Cache> mFragments = new HashMap<>();

    protected class Cache {
        protected long timeStamp;
        protected boolean wasRemoved;
        IFlowFragment fragment;
    }

    public static void goBack() {
        goBack(getActivity(), 1);
    }

    public static void goBack(int level) {
        goBack(getActivity(), level);
    }

    public static void goBack(Activity activity) {
        goBack(activity, 1);
    }
    
    /**
     * Pops level screens: the first level-1 pops call goBack(true) and the last one calls plain
     * goBack(), so level 3 makes two goBack(true) calls and then one goBack(). A level of 0 or
     * below still pops once. The activity must be a FlowActivity or the cast throws.
     */
    public static void goBack(Activity activity, int level) {
        if(activity == null) {
            return;
        }
        for(int i = 0; i < level-1; i++) {
            ((FlowActivity)activity).getHistory().goBack(true);
        }
        ((FlowActivity)activity).getHistory().goBack();
    }

    public static void goUp() {
        goUp(getActivity());
    }

    public static void goUp(Activity activity) {
        goUp(activity, 1);
    }

    public static void goUp(Activity activity, int levels) {
        if(activity == null) {
            return;
        }
        FlowHistory history = ((FlowActivity) activity).getHistory();
        history.goUp(levels);
    }

    public static void replaceCurrent(IFlowFragment newFlow) {
        replaceCurrent(getActivity(), newFlow);
    }

    public static void replaceCurrent(Activity activity, IFlowFragment newFlow) {
        if(activity == null) {
            return;
        }
        FlowActivity flowActivity = (FlowActivity)activity;
        FlowHistory history = flowActivity.getHistory(); 
        // The parent is read before popping because the pop changes what getCurrent returns.
        // Comparing it afterwards tells setFlow whether the pop landed on the replaced screen's
        // parent.
        FlowScreen parent = history.getCurrent().getParent();
        
        history.goBack(true);
        
        flowActivity.setFlow(newFlow, true, history.getCurrent() == parent, Direction.Replace);
    }

    public static void goDown(IFlowFragment newFlow) {
        goDown(getActivity(), newFlow);
    }

    public static void goDown(Activity activity, IFlowFragment newFlow) {
        if(activity == null) {
            return;
        }
        
        FlowActivity flowActivity = (FlowActivity)activity;
        
        flowActivity.setFlow(newFlow, true, true, null);
    }

    public static void goTo(IFlowFragment newFlow) {
        goTo(getActivity(), newFlow);
    }
    
    public static void goTo(Activity activity, IFlowFragment newFlow) {
        goTo(activity, newFlow, false, null);
    }

    // reset full history to baseFlow, then go to newFlow
    public static void goToAndResetRoot(Activity activity, IFlowFragment newFlow, IFlowFragment baseFlow) {
        FlowActivity flowActivity = (FlowActivity)activity; 
        flowActivity.getHistory().resetHistoryToFragment(baseFlow);

        goTo(activity, newFlow);
    }
    
    public static void setRoot(IFlowFragment newFlow) {
        setRoot(getActivity(), newFlow);
    }

    public static void setRoot(Activity activity, IFlowFragment newFlow) {
        goTo(activity, newFlow, true, null);
    }
    
    /**
     * asRoot is inverted into setFlow's second argument, so setRoot passes false and the plain
     * goTo passes true, and both pass false as the third argument.
     */
    public static void goTo(Activity activity, IFlowFragment newFlow, boolean asRoot, Direction _direction) {
        if(activity == null) {
            return;
        }
        FlowActivity flowActivity = (FlowActivity)activity;
        flowActivity.setFlow(newFlow, !asRoot, false, _direction);
    }
    
    /**
     * Logs and returns null both when the uid was never cached and when it maps to a null entry.
     */
    public static IFlowFragment findFragment(String uid) {
        if(!instance.mFragments.containsKey(uid)) {
            Log.e("FlowStack", "Cannot find " + uid);
            return null;
        }
        
        Cache cache = instance.mFragments.get(uid);
        if(cache == null) {
            Log.e("FlowStack", "Cache for "+uid+" is null!");
            return null;
        }

        return cache.fragment;
    }

    protected static void callFragmentOnFinishedCallback(IFlowFragment fragment) {
    }

    public static FlowActivity getActivity() {
        return mActivity;
    }
    
    public static void setActivity(FlowActivity activity) {
        mActivity = activity;
    }

    public static Fragment getCurrentFragment() {
        FlowActivity act = getActivity();
        if(act == null) {
            return null;
        }
        FlowScreen current = act.getHistory().getCurrent();
        if(current == null) {
            return null;
        }
        return current.getFragment();
    }

    public static void clearCache() {
        instance.clearCacheInstance();
    }

    public static boolean isFragmentConnected(IFlowFragment fragment) {
        // True only with a non-null fragment and a registered activity, when the fragment's host
        // activity is that very same object.
        return fragment != null && FlowStack.getActivity() != null && fragment.getFragment().getActivity() == FlowStack.getActivity();
    }

    protected synchronized void cache(IFlowFragment fragment) {
        Cache cache = new Cache();
        cache.fragment = fragment;
        // A later fragment with the same uid overwrites the earlier entry.
        mFragments.put(fragment.getFlowUid(), cache);
        Di.log("cache: "+fragment.getFlowUid()+" "+fragment.getFragment());
    }

    public synchronized void syncCache() {
        // Iterates a copy of the keys so removing from the map inside the loop can't throw
        // ConcurrentModificationException.
        List<String> cacheKeys = new ArrayList<>(mFragments.keySet());
        for(String key : cacheKeys) {
            Cache cache = mFragments.get(key);
            if(cache == null || !cache.fragment.getFlowUid().equals(key)) {
                instance.mFragments.remove(key);
            }
        }
    }

    private synchronized void clearCacheInstance() {
        // Snapshot of the keys for the same reason: entries are removed while looping.
        String[] keysArray = instance.mFragments.keySet().toArray(new String[0]);
        for (String key : keysArray) {
            Cache cache = instance.mFragments.get(key);
            if(cache == null) {
                mFragments.remove(key);
                continue;
            }
            // Only fragments no longer hosted by the registered activity are rebuilt; attached
            // ones are left untouched.
            if(!isFragmentConnected(cache.fragment)) {
                // save important variables here!

                Bundle bundle = new Bundle();
                FlowHelper.saveStateVariables(cache.fragment, bundle);

                try {
                    // Needs an accessible no-argument constructor; if creation fails, the stack
                    // trace is printed and cache.fragment keeps the old object.
                    cache.fragment = cache.fragment.getClass().newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Reads the uid of whatever cache.fragment now holds and removes the map entry
                // under that uid, while the entry under key still points at this Cache object.
                String oldUid = cache.fragment.getFlowUid();
                mFragments.remove(oldUid);

                // Restores the state saved from the previous object into the instance now held.
                FlowHelper.loadStateVariables(cache.fragment, bundle);
                Di.log("cleared " + key + " " + cache.fragment.getClass().getSimpleName() + "/" + cache.fragment.getFlowUid() + " (was: " + oldUid+")");
            }
        }
    }
}
