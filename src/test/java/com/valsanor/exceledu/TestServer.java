package com.valsanor.exceledu;

import stubserver.StubServer;

/** Starts the stand-in backend once for the whole test run and points the app's base-URL setting at it. */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer ensureStarted() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server did not start", e);
            }
            System.setProperty("exceledu.base.url", server.getBaseUrl());
        }
        return server;
    }
}
