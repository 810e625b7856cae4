/*
 * One entry of a type node; id is filled in from the snapshot key.
 */
package com.lanvoria.jioapps.remote;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class RemoteAppOrder {
    public String id;
    public long sort;
}
