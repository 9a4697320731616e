/*
 * Holds app-wide constants: the RPC endpoint and deadline, the Google client id, the feed page
 * size, the SOURCE_CONT_START and SOURCE_CONT_END strings, and the card text size limits. The RPC
 * host and port can be overridden by system properties.
 */
package com.jaldevex.wiseapp;

public class Settings {
    public static final String RPC_HOST = System.getProperty("wise.rpc.host", "api.deckserver.example");
    public static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    public static final int RPC_PORT = Integer.getInteger("wise.rpc.port", 443);
    public static final int RPC_DEADLINE_MS = 15000;

    /**
     * Page size handed to the feed view model factories.
     */
    public static final int PAGE_SIZE = 20;

    public static final String SOURCE_CONT_START = "START";
    public static final String SOURCE_CONT_END = "END";

    public static final float DEFAULT_CARD_TEXT_SIZE = 16f;
    public static final float MIN_CARD_TEXT_SIZE     = 14f;
    public static final float MAX_CARD_TEXT_SIZE     = 20f;
    /**
     * Equals MAX_CARD_TEXT_SIZE minus MIN_CARD_TEXT_SIZE, that is 20 minus 14.
     */
    public static final float CARD_TEXT_SIZE_RANGE   = 6f;
}
