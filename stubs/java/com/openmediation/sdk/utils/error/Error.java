package com.openmediation.sdk.utils.error;

/** Stand-in for the OpenMediation SDK's ad error (not served); the app only receives it. */
public class Error {
}
