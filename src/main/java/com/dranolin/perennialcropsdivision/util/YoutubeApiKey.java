/*
 * Holds a single compile-time string constant named as a YouTube developer key.
 */
package com.dranolin.perennialcropsdivision.util;

public class YoutubeApiKey {
    public final static String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
