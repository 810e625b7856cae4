/*
 * One app record under the app node; Firebase ignores any unlisted properties when mapping.
 */
package com.lanvoria.jioapps.remote;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class RemoteApp {
    public String id;
    public String name;
    public String desc;
    public Integer mode;
    public String url;
    public String img;
}
