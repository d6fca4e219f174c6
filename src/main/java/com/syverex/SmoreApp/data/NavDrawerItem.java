/*
 * Immutable pair of an int icon value and a display name.
 */
package com.syverex.SmoreApp.data;

public class NavDrawerItem
{
    public final int icon;
    public final String name;

    public NavDrawerItem(int icon, String name)
    {
        this.icon = icon;
        this.name = name;
    }
}
