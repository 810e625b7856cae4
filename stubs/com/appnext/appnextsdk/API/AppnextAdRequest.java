// Stand-in for AppNext's AppnextAdRequest (com.appnext.appnextsdk.API).
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {
}
