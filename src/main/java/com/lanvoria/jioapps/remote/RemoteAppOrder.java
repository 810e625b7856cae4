package com.lanvoria.jioapps.remote;

import com.google.firebase.database.h;

/**
 * Order entry under a list type node. The id is filled from the snapshot key.
 */
@h
public class RemoteAppOrder {
    public String id;
    public long sort;
}
