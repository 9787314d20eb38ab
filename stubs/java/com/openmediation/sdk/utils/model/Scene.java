package com.openmediation.sdk.utils.model;

/** Stand-in for the OpenMediation SDK's ad placement scene (not served); the app only passes it on. */
public class Scene {
}
