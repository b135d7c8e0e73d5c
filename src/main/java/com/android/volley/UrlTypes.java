package com.android.volley;

/**
 * The app's own class in Volley's package (Volley has no such class): the kinds of content whose
 * storage place the app looks up.
 */
public class UrlTypes {

    public enum TYPE {
        project
    }
}
